/*
 * A reply whose attach is a list of strings; it is null until set.
 */
package com.lh.ihrss.api.json;

import java.util.List;

public class ListStringResult extends BaseResult {
	private List<String> attach = null;

	public List<String> getAttach() {
		return attach;
	}

	public void setAttach(List<String> attach) {
		this.attach = attach;
	}
}
