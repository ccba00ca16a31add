/*
 * A reply whose attach is a list of KeyValue string pairs; it is null until set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.KeyValue;

import java.util.List;

public class ListKeyValueResult extends BaseResult {
	private List<KeyValue> attach = null;

	public List<KeyValue> getAttach() {
		return attach;
	}

	public void setAttach(List<KeyValue> attach) {
		this.attach = attach;
	}
}
