/*
 * Holds a summary of one payment order, using a subset of the fields that InsuranceOrderDetailPojo
 * carries: createTime, orderNo, orderStatus and paymentAmount.
 */
package com.lh.ihrss.api.pojo;

public class InsuranceOrderItemPojo {

	/*
	 * "createTime":"创建时间","orderNo":"订单号","orderStatus":"订单状态（0：申请缴费 1：确认缴费）",
	 * "paymentAmount":"费用金额"
	 */
	private String createTime;
	private String orderNo;
	/**
	 * As an int, orderStatus reads 0 when unset, which matches the first of the two documented
	 * states, and an unset paymentAmount likewise reads 0.
	 */
	private int orderStatus;
	private int paymentAmount;
	
	
	public String getCreateTime() {
		return createTime;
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
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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
	

}
