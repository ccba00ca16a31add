/*
 * Result reply carrying a status code, an info message and a boolean attach flag.
 */
package com.lh.ihrss.api.json;

public class PortraitResult implements Result{


	/* 返回 */
	
	// code
	private int code;

	// info
	private String info;

	private boolean attach;

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getInfo() {
		return info;
	}

	public boolean getAttach() {
		return attach;
	}

}
