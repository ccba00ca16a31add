/*
 * A reply whose attach maps string keys to string values; it is null until set.
 */
package com.lh.ihrss.api.json;

import java.util.Map;

public class CommonResultMap extends BaseResult {
	private Map<String, String> attach = null;

	public Map<String, String> getAttach() {
		return attach;
	}

	public void setAttach(Map<String, String> attach) {
		this.attach = attach;
	}
}
