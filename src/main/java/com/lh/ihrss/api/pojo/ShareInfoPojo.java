package com.lh.ihrss.api.pojo;

import java.util.HashMap;

/**
 * Data holder for a user id, an ID card number and a real name, plus a map from String keys to
 * Integer values. getInfo returns the stored map itself, so changes made through it reach this
 * object.
 */
public class ShareInfoPojo {
	private String userId, idCardNo, realName;
	private HashMap<String, Integer> info;

	public String getIdCardNo() {
		return idCardNo;
	}

	public HashMap<String, Integer> getInfo() {
		return info;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserId() {
		return userId;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public void setInfo(HashMap<String, Integer> info) {
		this.info = info;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
