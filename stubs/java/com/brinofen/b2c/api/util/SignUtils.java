/*
 * Stand-in for com.brinofen.b2c.api.util.SignUtils of the CMPay (和包) iPOS payment SDK, which cannot be
 * had. The SDK's exact merchant-signing rule is not known; this signs plainly: MD5SignData gives the
 * lower-case hex MD5 of the UTF-8 bytes of data followed by key. The project's own screens pay
 * server-made order sessions and sign nothing; only the SDK demo (JFCLLDemoActivity) calls it.
 */
package com.brinofen.b2c.api.util;

import java.security.MessageDigest;

public class SignUtils {

	public static String MD5SignData(String data, String key) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest((data + key).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
