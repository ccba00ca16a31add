/*
 * Extends BaseResult with attach, a list of InsuranceNewPojo rows, which is stored by reference
 * and is null until set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.InsuranceNewPojo;

import java.util.List;

public class InsuranceNewResult extends BaseResult {

	private List<InsuranceNewPojo> attach = null;

	public List<InsuranceNewPojo> getAttach() {
		return attach;
	}

	public void setAttach(List<InsuranceNewPojo> attach) {
		this.attach = attach;
	}


}
