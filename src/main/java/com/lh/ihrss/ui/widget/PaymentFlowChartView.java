/*
 * A fixed four-step payment chart; the initial step 3 highlights the first three names and bolds
 * "支付".
 */
package com.lh.ihrss.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 缴费流程：选择险种 - 创建订单 - 支付 - 缴费完成。订单详情页打开时处于"支付"一步。
 */
public class PaymentFlowChartView extends StepChartView {

    public PaymentFlowChartView(Context context) {
        this(context, null);
    }

    public PaymentFlowChartView(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"选择险种", "创建订单", "支付", "缴费完成"}, 3);
    }
}
