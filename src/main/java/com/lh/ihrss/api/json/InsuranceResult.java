/*
 * Extends BaseResult with attach, a list of InsurancePojo records that is held as given and is
 * null until setAttach runs.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.InsurancePojo;

import java.util.List;

public class InsuranceResult extends BaseResult {

	private List<InsurancePojo> attach = null;

	public List<InsurancePojo> getAttach() {
		return attach;
	}

	public void setAttach(List<InsurancePojo> attach) {
		this.attach = attach;
	}


}
