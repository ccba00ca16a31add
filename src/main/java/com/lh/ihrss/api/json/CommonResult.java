/*
 * A reply whose attach is one plain string; it is null until set.
 */
package com.lh.ihrss.api.json;

public class CommonResult extends BaseResult {
	private String attach = null;

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}
}
