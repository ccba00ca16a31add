/*
 * Holds a domains string, suited to QaRequest's optional value.
 */
package com.alibaba.idst.nls.qa;

public class RequestOptional {
	/**
	 * 领域
	 */
	private String domains;
	public String getDomains() {
		return domains;
	}
	public void setDomains(String domains) {
		this.domains = domains;
	}
}
