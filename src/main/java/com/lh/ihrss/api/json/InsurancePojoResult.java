/*
 * A reply whose attach lists InsurancePojo entries, one per insurance kind; it is null until set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.InsurancePojo;

import java.util.List;

public class InsurancePojoResult extends BaseResult {
	private List<InsurancePojo> attach = null;

	public List<InsurancePojo> getAttach() {
		return attach;
	}

	public void setAttach(List<InsurancePojo> attach) {
		this.attach = attach;
	}
}
