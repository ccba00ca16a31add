package com.lh.ihrss.api.json;

/**
 * code and info of a reply, for the result classes that add only their attach.
 */
public abstract class BaseResult implements Result {
	/**
	 * These defaults stay when a reply omits the field, so a missing code reads as success.
	 */
	private int code = 0;
	private String info = "";

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getInfo() {
		return info;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
