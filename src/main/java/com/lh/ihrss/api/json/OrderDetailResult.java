/*
 * A reply whose attach is a single OrderDetailPojo; it is null until set.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.OrderDetailPojo;

public class OrderDetailResult extends BaseResult {
	private OrderDetailPojo attach = null;

	public OrderDetailPojo getAttach() {
		return attach;
	}

	public void setAttach(OrderDetailPojo attach) {
		this.attach = attach;
	}
}
