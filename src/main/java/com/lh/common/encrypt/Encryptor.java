/*
 * Encrypts text with AES under a key fixed in the class and returns Base64 without line breaks;
 * decrypt reverses both steps. Padding rounds the UTF-8 bytes up to a multiple of 16, so a 3-byte
 * input yields 24 Base64 characters.
 */
package com.lh.common.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加解密：AES/ECB/PKCS5Padding，结果为Base64（不换行）
 */
public class Encryptor {

	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * 16 ASCII characters give a 16-byte key, which selects AES-128.
	 */
	private static final byte[] KEY = "lh.ihrss.encrypt".getBytes(UTF8);

	public static String encrypt(String str) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			byte[] encrypted = cipher.doFinal(str.getBytes(UTF8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			// Wraps checked cipher errors so callers need no try block; decrypt instead throws
			// them, for example on bad Base64 or padding.
			throw new RuntimeException(e);
		}
	}

	public static String decrypt(String str) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		byte[] decrypted = cipher.doFinal(Base64.decode(str, Base64.NO_WRAP));
		return new String(decrypted, UTF8);
	}
}
