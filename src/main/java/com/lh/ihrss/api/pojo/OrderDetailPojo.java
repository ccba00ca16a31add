/*
 * Holds one order's details as plain fields with getters and setters and no logic or checks. Every
 * field is a String except orderStatus, so order and account numbers, names, dates, month counts
 * and amounts go in and come out as text, with no parsing here.
 */
package com.lh.ihrss.api.pojo;

public class OrderDetailPojo {

	private String orderNo;
	private String socialNo;
	private String insuranceNo;
	private String socialName;
	private String insuranceName;
	/**
	 * Start date, end date, month count and amount are stored independently, and nothing here
	 * checks that they agree with each other.
	 */
	private String paymentStartDate;
	private String paymentEndDate;
	private String paymentMonths;
	private String paymentAmount;
	/**
	 * createTime, confirmTime and paymentTime are free text like the dates, and the setters
	 * enforce no format on them.
	 */
	private String createTime;
	/**
	 * orderStatus is the only primitive field, so it reads 0 until set, while every String field
	 * reads null until set.
	 */
	private int orderStatus;
	private String confirmTime;
	private String paymentTime;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSocialNo() {
		return socialNo;
	}

	public void setSocialNo(String socialNo) {
		this.socialNo = socialNo;
	}

	public String getInsuranceNo() {
		return insuranceNo;
	}

	public void setInsuranceNo(String insuranceNo) {
		this.insuranceNo = insuranceNo;
	}

	public String getSocialName() {
		return socialName;
	}

	public void setSocialName(String socialName) {
		this.socialName = socialName;
	}

	public String getInsuranceName() {
		return insuranceName;
	}

	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}

	public String getPaymentStartDate() {
		return paymentStartDate;
	}

	public void setPaymentStartDate(String paymentStartDate) {
		this.paymentStartDate = paymentStartDate;
	}

	public String getPaymentEndDate() {
		return paymentEndDate;
	}

	public void setPaymentEndDate(String paymentEndDate) {
		this.paymentEndDate = paymentEndDate;
	}

	public String getPaymentMonths() {
		return paymentMonths;
	}

	public void setPaymentMonths(String paymentMonths) {
		this.paymentMonths = paymentMonths;
	}

	public String getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	/**
	 * Takes any int, since no range of status codes is checked here.
	 */
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getPaymentTime() {
		return paymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}
}
