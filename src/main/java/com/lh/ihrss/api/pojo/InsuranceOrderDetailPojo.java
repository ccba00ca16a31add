/*
 * Holds the full detail of one payment order: who paid, which insurance it covers, the covered
 * period and the order's timestamps. Only orderStatus and paymentAmount are ints. All dates, times
 * and even the month count are Strings, so no parsing or range check happens here. Each field has
 * a plain getter and setter.
 */
package com.lh.ihrss.api.pojo;

public class InsuranceOrderDetailPojo {

	private String confirmTime; // 确认缴费业务办理时间
	private String createTime; // 申请缴费业务办理时间
	private String insuranceName; // 险种名称
	/**
	 * insuranceNo and socialNo are separate fields, and nothing in this class ties one to the
	 * other.
	 */
	private String insuranceNo; // 社保号
	private String orderNo; // 订单流水号
	/**
	 * When orderStatus is never set it defaults to 0, the same value as the apply-for-payment
	 * state, so a missing status reads as applied.
	 */
	private int orderStatus; // 缴费业务办理类型 0：申请缴费1：确认缴费
	/**
	 * paymentAmount is a whole int with no unit or decimals kept here, and an unset amount reads
	 * as 0.
	 */
	private int paymentAmount; // 缴费金额
	private String paymentEndDate; // 缴费结束日期
	/**
	 * paymentMonths is text, so nothing checks it against paymentStartDate and paymentEndDate.
	 */
	private String paymentMonths; // 缴费月数
	private String paymentStartDate; // 缴费开始日期
	private String paymentTime; // 缴费时间
	private String socialName; // 缴费人姓名
	private String socialNo; // 缴费人身份证
	
	
	public String getConfirmTime() {
		return confirmTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getInsuranceName() {
		return insuranceName;
	}
	public String getInsuranceNo() {
		return insuranceNo;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public int getPaymentAmount() {
		return paymentAmount;
	}
	public String getPaymentEndDate() {
		return paymentEndDate;
	}
	public String getPaymentMonths() {
		return paymentMonths;
	}
	public String getPaymentStartDate() {
		return paymentStartDate;
	}
	public String getPaymentTime() {
		return paymentTime;
	}
	public String getSocialName() {
		return socialName;
	}
	public String getSocialNo() {
		return socialNo;
	}
	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}
	public void setInsuranceNo(String insuranceNo) {
		this.insuranceNo = insuranceNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setPaymentAmount(int paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	public void setPaymentEndDate(String paymentEndDate) {
		this.paymentEndDate = paymentEndDate;
	}
	public void setPaymentMonths(String paymentMonths) {
		this.paymentMonths = paymentMonths;
	}
	public void setPaymentStartDate(String paymentStartDate) {
		this.paymentStartDate = paymentStartDate;
	}
	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}
	public void setSocialName(String socialName) {
		this.socialName = socialName;
	}
	public void setSocialNo(String socialNo) {
		this.socialNo = socialNo;
	}
}
