/*
 * Extends BaseResult with attach, a list of PaymentInsurancePojo records; getAttach returns null,
 * not an empty list, when nothing was set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.PaymentInsurancePojo;

import java.util.List;

public class PaymentInsuranceResult extends BaseResult {

	private List<PaymentInsurancePojo> attach = null;


	public List<PaymentInsurancePojo> getAttach() {
		return attach;
	}


	public void setAttach(List<PaymentInsurancePojo> attach) {
		this.attach = attach;
	}
	
	
	
}
