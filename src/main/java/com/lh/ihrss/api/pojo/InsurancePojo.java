package com.lh.ihrss.api.pojo;

import java.util.Map;

/**
 * One insurance kind of a social number: the payment fields of PaymentInsurancePojo, plus the
 * kind's name and its info map (e.g. "单位名称", "缴费月数", "个人账户当前余额").
 */
public class InsurancePojo extends PaymentInsurancePojo {
	private String insuranceCateName;
	/**
	 * Label to value, e.g. "缴费月数" -> "12". Values are strings as sent.
	 */
	private Map<String, String> info;

	public String getInsuranceCateName() {
		return insuranceCateName;
	}

	public void setInsuranceCateName(String insuranceCateName) {
		this.insuranceCateName = insuranceCateName;
	}

	public Map<String, String> getInfo() {
		return info;
	}

	public void setInfo(Map<String, String> info) {
		this.info = info;
	}
}
