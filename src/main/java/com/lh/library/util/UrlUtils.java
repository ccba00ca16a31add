/*
 * Decrypts server-sent URLs with Encryptor and turns any failure into an empty string.
 */
package com.lh.library.util;

import com.lh.common.encrypt.Encryptor;

/**
 * 服务器下发的加密地址（init.do 的 enDownloadUrl），与登录密码同一算法（Encryptor）
 */
public class UrlUtils {

	/**
	 * 解密地址，无法解密时返回空串（调用处据此跳过更新）
	 */
	public static String decrypt(String url) {
		try {
			return Encryptor.decrypt(url);
		} catch (Exception e) {
			return "";
		}
	}
}
