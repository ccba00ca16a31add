/*
 * Stand-in for com.brinofen.b2c.api.core.IPOSUtils of the CMPay (和包) iPOS payment SDK, which cannot be had.
 * Billing stand-in: it never takes a payment. iPay parses the order XML with the SDK's own
 * OrderDataFromClientUtils and answers, like the SDK does when payment fails, with a Message
 * (what = the caller's code, obj = "INFO:[...]" failure text): the order stays unpaid.
 * Only a test may set another answer, through setPayResult.
 */
package com.brinofen.b2c.api.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.brinofen.b2c.api.util.LogUtil;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.b2c.api.util.OrderDataFromClientUtils;

public class IPOSUtils {

	/** The answer a test set for the next payments; null = the unpaid failure. */
	private static String payResult = null;

	public IPOSUtils(Activity activity) {
	}

	/** For tests only: the text iPay answers with; null restores the unpaid failure. */
	public static void setPayResult(String result) {
		payResult = result;
	}

	public void iPay(String requestXmlData, int requestCode, Handler handler) throws Exception {
		LogUtil.writer("iPay: " + requestXmlData);
		OrderBean orderBean = new OrderDataFromClientUtils().parserOrderBean(requestXmlData);
		String ret;
		if (orderBean == null) {
			ret = "INFO:[订单数据格式错误]";
		} else if (payResult != null) {
			ret = payResult;
		} else {
			ret = "INFO:[和包支付插件不可用，订单未支付]";
		}
		handler.sendMessage(handler.obtainMessage(requestCode, ret));
	}

	/** The SDK's plugin answers through the activity result; the stand-in starts no plugin. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy() {
	}
}
