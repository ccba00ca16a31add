/*
 * Extends BaseResult with attach, a list of ProcessItemPojo records that is null until setAttach
 * stores the caller's list.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.ProcessItemPojo;

import java.util.List;

public class ProcessItemResult extends BaseResult {

	private List<ProcessItemPojo> attach = null;

	public List<ProcessItemPojo> getAttach() {
		return attach;
	}

	public void setAttach(List<ProcessItemPojo> attach) {
		this.attach = attach;
	}

	
	
	
}
