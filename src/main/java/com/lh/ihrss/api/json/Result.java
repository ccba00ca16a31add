package com.lh.ihrss.api.json;

/**
 * Every server reply: {code, info, attach}. code 0 is success.
 */
public interface Result {

	/**
	 * 0 means success. Any other value is an error whose text getInfo gives.
	 */
	public int getCode();

	public String getInfo();
}
