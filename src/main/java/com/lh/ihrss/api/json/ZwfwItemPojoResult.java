/*
 * Holds a decoded server reply with a numeric code and info message, read through Result.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.ProcessItemPojo;

import java.util.List;

/**
 * Reply wrapper for ZwfwListActivity pages, with a list of ProcessItemPojo in attach.
 */
public class ZwfwItemPojoResult implements Result {
	private int code = 0;
	private String info = "";
	/**
	 * Stays null unless set. ZwfwListActivity calls size() on it directly for every reply.
	 */
	private List<ProcessItemPojo> attach = null;

	public List<ProcessItemPojo> getAttach() {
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

	public void setAttach(List<ProcessItemPojo> attach) {
		this.attach = attach;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
