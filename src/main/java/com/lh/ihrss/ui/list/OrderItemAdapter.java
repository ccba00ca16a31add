/*
 * Order rows: the order number as title, the status name from IHRSSApp plus the raw payment amount
 * as brief, and the creation time; the amount is appended as is, without formatting.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.pojo.InsuranceOrderItemPojo;

/**
 * 缴费订单列表：订单号、状态和金额、创建时间
 */
public class OrderItemAdapter extends ListItemPojoAdapter<InsuranceOrderItemPojo> {

	public OrderItemAdapter(Context context) {
		super(context);
	}

	@Override
	protected String[] getTexts(InsuranceOrderItemPojo item) {
		return new String[] { "订单号: " + item.getOrderNo(),
				"订单状态: " + IHRSSApp.getOrderStatus(item.getOrderStatus()) + "    缴费金额: " + item.getPaymentAmount() + " 元",
				item.getCreateTime() };
	}
}
