/*
 * A reply whose attach lists InsuranceOrderItemPojo entries; it is null until set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.InsuranceOrderItemPojo;

import java.util.List;

public class OrderItemResult extends BaseResult {
	private List<InsuranceOrderItemPojo> attach = null;

	public List<InsuranceOrderItemPojo> getAttach() {
		return attach;
	}

	public void setAttach(List<InsuranceOrderItemPojo> attach) {
		this.attach = attach;
	}
}
