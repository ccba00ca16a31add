/*
 * A null-safe emptiness check, and masking of ID and mobile numbers for display.
 */
package com.lh.common.util;

public class StrUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 身份证号脱敏：保留前6位和后4位，中间以*代替
	 */
	public static String maskIdCard(String idCard) {
		// Ten or fewer characters are returned as is; an 18-character number keeps 6 + 4 and gets
		// 8 stars.
		if (isEmpty(idCard) || idCard.length() <= 10) {
			return idCard;
		}
		StringBuilder sb = new StringBuilder(idCard.substring(0, 6));
		for (int i = 6; i < idCard.length() - 4; i++) {
			sb.append('*');
		}
		sb.append(idCard.substring(idCard.length() - 4));
		return sb.toString();
	}

	/**
	 * 手机号脱敏：保留前3位和后4位，中间以****代替
	 */
	public static String maskMobile(String mobile) {
		if (isEmpty(mobile) || mobile.length() <= 7) {
			return mobile;
		}
		// Always exactly four stars: a 12-character value keeps its first 3 and last 4 characters
		// and drops 5.
		return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}
}
