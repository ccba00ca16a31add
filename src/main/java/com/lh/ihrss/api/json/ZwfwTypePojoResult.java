/*
 * Holds a decoded server reply whose attach is a single ZwfwTypePojo rather than a list, along
 * with the code and info read through Result.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.ZwfwTypePojo;

public class ZwfwTypePojoResult implements Result {
	private int code = 0;
	private String info = "";
	private ZwfwTypePojo attach = null;

	public ZwfwTypePojo getAttach() {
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

	public void setAttach(ZwfwTypePojo attach) {
		this.attach = attach;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
