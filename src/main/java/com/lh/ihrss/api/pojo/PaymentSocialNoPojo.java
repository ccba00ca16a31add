/*
 * Holds a payer's name and number as two Strings with plain getters and setters; neither value is
 * checked or linked to anything.
 */
package com.lh.ihrss.api.pojo;

public class PaymentSocialNoPojo {

	private String socialName;
	private String socialNo;
	
	
	public String getSocialName() {
		return socialName;
	}
	public String getSocialNo() {
		return socialNo;
	}
	public void setSocialName(String socialName) {
		this.socialName = socialName;
	}
	public void setSocialNo(String socialNo) {
		this.socialNo = socialNo;
	}
	
	
	
}
