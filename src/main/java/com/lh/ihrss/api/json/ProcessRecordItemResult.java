/*
 * Extends BaseResult with attach, a list of ProcessRecordItemPojo entries kept by reference, so a
 * caller who changes that list after setAttach changes this result too.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.ProcessRecordItemPojo;

import java.util.List;

public class ProcessRecordItemResult extends BaseResult {

	private List<ProcessRecordItemPojo> attach = null;

	public List<ProcessRecordItemPojo> getAttach() {
		return attach;
	}

	public void setAttach(List<ProcessRecordItemPojo> attach) {
		this.attach = attach;
	}

	
	
	
}
