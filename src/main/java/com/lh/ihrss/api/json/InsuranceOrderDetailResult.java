/*
 * Extends BaseResult with a single InsuranceOrderDetailPojo as attach rather than a list, and it
 * stays null until setAttach is called.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.InsuranceOrderDetailPojo;

public class InsuranceOrderDetailResult extends BaseResult {

	private InsuranceOrderDetailPojo attach = null;

	public InsuranceOrderDetailPojo getAttach() {
		return attach;
	}

	public void setAttach(InsuranceOrderDetailPojo attach) {
		this.attach = attach;
	}

	

}
