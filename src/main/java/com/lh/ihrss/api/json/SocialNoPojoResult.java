/*
 * A reply whose attach lists PaymentSocialNoPojo entries; it is null until set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.PaymentSocialNoPojo;

import java.util.List;

public class SocialNoPojoResult extends BaseResult {
	private List<PaymentSocialNoPojo> attach = null;

	public List<PaymentSocialNoPojo> getAttach() {
		return attach;
	}

	public void setAttach(List<PaymentSocialNoPojo> attach) {
		this.attach = attach;
	}
}
