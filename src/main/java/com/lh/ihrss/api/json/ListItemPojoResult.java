/*
 * Holds a decoded server reply: a numeric code and info message, read through Result, plus a list
 * of ListItemPojo in attach. attach stays null unless it is set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.ListItemPojo;

import java.util.List;

public class ListItemPojoResult implements Result {
	private int code = 0;
	private String info = "";
	private List<ListItemPojo> attach = null;

	public List<ListItemPojo> getAttach() {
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

	public void setAttach(List<ListItemPojo> attach) {
		this.attach = attach;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
