package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.OrderItemPojo;

import java.util.List;

public class OrderItemResult extends BaseResult {
	private List<OrderItemPojo> attach = null;

	public List<OrderItemPojo> getAttach() {
		return attach;
	}

	public void setAttach(List<OrderItemPojo> attach) {
		this.attach = attach;
	}
}
