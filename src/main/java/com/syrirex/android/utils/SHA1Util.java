/*
 * Builds an uppercase hex SHA-1 digest from a map of parameters with a trailing secret;
 * bytesToHexString does the hex step.
 */
package com.syrirex.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

public class SHA1Util {
	
	private static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// Masking gives 0 to 255, and single-digit values get a leading 0, so 0x0A becomes
			// "0a"; null or empty input returns null.
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * 对输入的数据进行SHA加密
	 * @param hashMap 参与计算的参数
	 * @param bioPlatSecret 拼接在末尾的密钥
	 * @return 加密之后的数据
	 * @throws NoSuchAlgorithmException
	 */
	public static String encodeSHA(HashMap<String, String> hashMap, String bioPlatSecret)
			throws NoSuchAlgorithmException{
		// Adds bioType=1 to the caller's map, replacing any existing value. Keys sort in String
		// order and are joined with their values without separators: {a=1, b=2} gives
		// "a1b2bioType1" followed by the secret, and null values or secret appear as "null".
		hashMap.put("bioType", "1");
		String[] keys;
		String SrcData = "";
		
		keys = hashMap.keySet().toArray(new String[0]);			//得到HashMap内所有Key
		Arrays.sort(keys);									//对Key排序
		
		for (String key : keys)
			SrcData += key + hashMap.get(key);
		
		SrcData+=bioPlatSecret;
		
		MessageDigest md = MessageDigest.getInstance("SHA");
		// getBytes uses the platform default charset.
		byte[] result = md.digest(SrcData.getBytes());
		return bytesToHexString(result).toUpperCase();
	}
}
