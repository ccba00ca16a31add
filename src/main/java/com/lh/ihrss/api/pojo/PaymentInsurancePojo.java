/*
 * Holds one insurance enrolment: the area where it is held, the insurance type, its start and end
 * months and its status. Values pass through the getters and setters unchanged, and no field is
 * validated.
 */
package com.lh.ihrss.api.pojo;

public class PaymentInsurancePojo {

	/**
	 * "areaCode":"参保地区域代码","areaName":"参保地区域名称"
	 * ,"insuranceCateNo":"险种代号","insuranceEndDate":"参保中止年月"
	 * ,"insuranceName":"险种名称","insuranceNo":"社保号"
	 * ,"insuranceStartDate":"参保起边年月"
	 * ,"statusInfo":"状态信息（1.正常 2.暂停 3.中止）","stautsCode":"状态代号"
	 * 
	 */
	
	private String areaCode;
	private String areaName;
	/**
	 * insuranceCateNo is the only int field, so an unset value reads as 0 instead of null.
	 */
	private int insuranceCateNo;
	private String insuranceEndDate;
	private String insuranceName;
	private String insuranceNo;
	private String insuranceStartDate;
	/**
	 * statusInfo is a String even though its documented values are 1, 2 and 3, so compare it as
	 * text, not as a number.
	 */
	private String statusInfo;
	/**
	 * The stautsCode spelling is repeated in its getter and setter, so renaming it changes the
	 * property name that the accessors expose.
	 */
	private String stautsCode;	
	
	
	public String getAreaCode() {
		return areaCode;
	}
	public String getAreaName() {
		return areaName;
	}
	public int getInsuranceCateNo() {
		return insuranceCateNo;
	}
	public String getInsuranceEndDate() {
		return insuranceEndDate;
	}
	public String getInsuranceName() {
		return insuranceName;
	}
	public String getInsuranceNo() {
		return insuranceNo;
	}
	public String getInsuranceStartDate() {
		return insuranceStartDate;
	}
	public String getStatusInfo() {
		return statusInfo;
	}
	public String getStautsCode() {
		return stautsCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setInsuranceCateNo(int insuranceCateNo) {
		this.insuranceCateNo = insuranceCateNo;
	}
	public void setInsuranceEndDate(String insuranceEndDate) {
		this.insuranceEndDate = insuranceEndDate;
	}
	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}
	public void setInsuranceNo(String insuranceNo) {
		this.insuranceNo = insuranceNo;
	}
	public void setInsuranceStartDate(String insuranceStartDate) {
		this.insuranceStartDate = insuranceStartDate;
	}
	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}
	public void setStautsCode(String stautsCode) {
		this.stautsCode = stautsCode;
	}
	
	
	
}
