/*
 * Extends BaseResult with one extra payload, attach, a list of string-keyed string maps that stays
 * null until setAttach is called.
 */
package com.lh.ihrss.api.json;

import java.util.List;
import java.util.Map;

public class CommonMapListResult extends BaseResult {

	private List<Map<String, String>> attach = null;

	public List<Map<String, String>> getAttach() {
		return attach;
	}
	public void setAttach(List<Map<String, String>> attach) {
		this.attach = attach;
	}

	
}
