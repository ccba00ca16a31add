/*
 * Holds a decoded server reply: a numeric code and info message, read through Result, plus a list
 * of SdywItemPojo in attach, which stays null unless it is set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.SdywItemPojo;

import java.util.List;

public class SdywItemPojoResult implements Result {
	private int code = 0;
	private String info = "";
	private List<SdywItemPojo> attach = null;

	public List<SdywItemPojo> getAttach() {
		return attach;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getInfo() {
		return info;
	}

	public void setAttach(List<SdywItemPojo> attach) {
		this.attach = attach;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
