/*
 * Static input checks, each returning true or false. The int checks test ranges for salary, years
 * and rate. The string checks first reject what StrUtil.isEmpty reports as empty, then test
 * length, then where needed match a pattern anchored with ^ and $. Because of the anchors, find()
 * succeeds only when the whole string matches.
 */
package com.lh.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
	
	public static boolean isSalary(int salary) {
		// Accepts 1 through 99999999; 0 and negatives fail.
		return (salary > 0 && salary <= 99999999) ? true : false;
	}
	
	public static boolean isRetireYear(int retire_year) {
		return (retire_year > 0 && retire_year <= 100) ? true : false;
	}
	
	public static boolean isPayYear(int pay_year) {
		// The lower bound is exclusive: 15 passes and 14 fails.
		return (pay_year > 14 && pay_year <= 100) ? true : false;
	}
	
	public static boolean isRate(int rate) {
		return (rate > 0 && rate <= 100) ? true : false;
	}
	
	/** 
	 * 校验用户帐号：4-20个字符，字母(区分大小写)、数字、下划线的组合
	 */
	public static boolean isValidUserId(String user_id) {
		boolean flag = true;
		if (StrUtil.isEmpty(user_id)) {
			flag = false;
		} else if(user_id.length() < 4 || user_id.length() > 20) { 
			flag = false;
		} else {
			String userIdCheckEx = "^[a-zA-Z0-9_]+$";
			Pattern pattern = Pattern.compile(userIdCheckEx);
			Matcher matcher = pattern.matcher(user_id);	
			if (!matcher.find()) flag = false;
		}
		return flag;
	}
	
	/** 
	 * 校验身份证号码
	 */
	public static boolean isValidIdCardNo(String id_card_no) {
		boolean flag = true;
		if (StrUtil.isEmpty(id_card_no)) {
			flag = false;
		} else if(id_card_no.length() != 15 && id_card_no.length() != 18) { 
			flag = false;
		} else {
			// 15 digits, or 17 digits and a check digit that may be X
			String idCardNoCheckEx = "^([0-9]{15}|[0-9]{17}[0-9xX])$";
			Pattern pattern = Pattern.compile(idCardNoCheckEx);
			Matcher matcher = pattern.matcher(id_card_no);	
			if (!matcher.find()) flag = false;
		}
		return flag;
	}
	
	/** 
	 * 校验真实姓名: 2-6个字
	 */
	public static boolean isValidRealName(String realname) {
		boolean flag = true;
		if (StrUtil.isEmpty(realname)) {
			flag = false;
		} else if(realname.length() < 2 || realname.length() > 6) { 
			flag = false;
		}
		return flag;
	}
	
	/** 
	 * 校验手机号码
	 */
	public static boolean isValidMobile(String mobile) {
		boolean flag = true;
		if (StrUtil.isEmpty(mobile)) {
			flag = false;
		} else if(mobile.length() != 11) { 
			flag = false;
		} else {
			String mobileCheckEx = "^[0-9]+$";
			Pattern pattern = Pattern.compile(mobileCheckEx);
			Matcher matcher = pattern.matcher(mobile);	
			if (!matcher.find()) flag = false;
		}
		return flag;
	}
	
	/** 
	 * 校验密码
	 */
	public static boolean isValidPassword(String pass) {
		boolean flag = true;
		if (StrUtil.isEmpty(pass)) {
			flag = false;
		} else if(pass.length() < 6 || pass.length() > 20) { 
			flag = false;
		}
		return flag;
	}
}
