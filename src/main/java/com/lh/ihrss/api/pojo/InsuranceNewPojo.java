/*
 * Holds one insurance participation row, with a getter and setter for each field and every field
 * kept as a String.
 */
package com.lh.ihrss.api.pojo;

public class InsuranceNewPojo {

	private String insuranceName; // 险种名称
	private String participationStatus; // 参保状态
	private String unitName; // 单位名称
	/**
	 * Participation time is kept as text with no format enforced here, so callers must agree on
	 * its layout.
	 */
	private String participationTime; // 参保时间
	/**
	 * The balance stays a String, so any arithmetic needs the caller to parse it and to handle
	 * null or blank values.
	 */
	private String accountBalance; // 账户余额
	/**
	 * The participant count is also text, so a null or blank value is possible and any parsing is
	 * left to the caller.
	 */
	private String insuranceParticipants; // 参保人数
	
	public String getAccountBalance() {
		return accountBalance;
	}
	public String getInsuranceName() {
		return insuranceName;
	}
	public String getInsuranceParticipants() {
		return insuranceParticipants;
	}
	public String getParticipationStatus() {
		return participationStatus;
	}
	public String getParticipationTime() {
		return participationTime;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}
	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}
	public void setInsuranceParticipants(String insuranceParticipants) {
		this.insuranceParticipants = insuranceParticipants;
	}
	public void setParticipationStatus(String participationStatus) {
		this.participationStatus = participationStatus;
	}
	public void setParticipationTime(String participationTime) {
		this.participationTime = participationTime;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	
}
