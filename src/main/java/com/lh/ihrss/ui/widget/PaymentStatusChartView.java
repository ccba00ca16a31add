/*
 * A three-step order status chart; initial step 1 highlights and bolds only "未付款", and setStep(3,
 * name) can rename the last step.
 */
package com.lh.ihrss.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 订单状态：未付款 - 已付款 - 已完成，第 3 步可换成其他状态名（如"已退款"）。
 */
public class PaymentStatusChartView extends StepChartView {

    public PaymentStatusChartView(Context context) {
        this(context, null);
    }

    public PaymentStatusChartView(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"未付款", "已付款", "已完成"}, 1);
    }
}
