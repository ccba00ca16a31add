/*
 * Shows one social-security payment order and lets the user pay for it or delete it; the order
 * number comes from the orderNo extra of the launching intent. onCreate wires the buttons to
 * onClick and calls loadOrderDetail. A successful response fills the detail views, and a request
 * that ends with the detail layout still hidden falls back to the reload button. Paying hands an
 * ORDERSESSION-wrapped order number to IPOSUtils, which reports back through payHandler. Deleting
 * posts the number and closes the screen once the user confirms.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.lh.common.http.LoadingJsonCallback;
import com.lh.common.util.ToastUtil;
import com.lh.common.util.StrUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseActivity;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.OrderDetailResult;
import com.lh.ihrss.api.pojo.OrderDetailPojo;
import com.lh.ihrss.util.AppUtils2;
import com.loopj.android.http.RequestParams;

/**
 * 
 * 查看订单详细 ，并且能付款和删除订单功能
 * 
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read once from the intent extras in onCreate and left null when the intent has no extras;
	 * loadOrderDetail and the delete button both check it for emptiness before sending a request.
	 */
	private String orderNo;
	private Button reloadButton;
	private LinearLayout orderDetailLayout;
	private LinearLayout paymentLayout;

	/**
	 * Created in onCreate before any click can reach it, used by the pay button and released in
	 * onDestroy.
	 */
	private IPOSUtils payUtils;

	/**
	 * Called from onCreate and from the reload button. An empty order number only shows a toast
	 * and sends nothing, so the views keep their current visibility.
	 */
	private void loadOrderDetail() {
		RequestParams params = new RequestParams();
		if (TextUtils.isEmpty(orderNo)) {
			ToastUtil.show(this, "订单号不能为空");
		} else {
			params.put("orderNo", orderNo);
			ApiClient.requestUrl(
					"http://203.0.113.10:9002/ihrss/api/my/payment/socialsecurity/getOrderInfoDetail.do",
					params,
					new LoadingJsonCallback<OrderDetailResult>(this,
							"正在获取订单详细...", OrderDetailResult.class) {

						@Override
						public void onSuccess(OrderDetailResult result) {
							OrderDetailPojo orderDetail = result.getAttach();
							showOrderDetail(orderDetail);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// orderDetailLayout becomes visible only in showOrderDetail, so if it
							// is not shown when the request ends, no detail was displayed and the
							// reload button is offered instead.
							if (!orderDetailLayout.isShown()) {
								showReloadView();
							}
						}
					}, this);
		}
	}

	/**
	 * 获取成功后，显示数据的控件
	 * 
	 * @param orderDetail
	 */
	private void showOrderDetail(OrderDetailPojo orderDetail) {
		// Reveals the detail area and hides the reload button, then writes one labelled row per
		// field; paymentAmount arrives as a string and is parsed with Long.parseLong before
		// formatting, so a non-numeric amount throws NumberFormatException here.
		reloadButton.setVisibility(View.GONE);
		orderDetailLayout.setVisibility(View.VISIBLE);
		// Only status 1 shows the payment area; every other status hides it.
		if (orderDetail.getOrderStatus() == 1) {
			paymentLayout.setVisibility(View.VISIBLE);
		} else {
			paymentLayout.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_orderStatus)).setText("订单状态:  "
				+ AppUtils2.getOrderStatusName(orderDetail.getOrderStatus()));
		((TextView) findViewById(R.id.tv_socialNo)).setText("个人编号:  "
				+ orderDetail.getSocialNo());
		((TextView) findViewById(R.id.tv_socialName)).setText("编号名称:  "
				+ orderDetail.getSocialName());
		((TextView) findViewById(R.id.tv_insuranceNo)).setText("险种编号:  "
				+ orderDetail.getInsuranceNo());
		((TextView) findViewById(R.id.tv_insuranceName)).setText("险种名称:  "
				+ orderDetail.getInsuranceName());
		((TextView) findViewById(R.id.tv_paymentStartDate))
				.setText("开始年月:  " + orderDetail.getPaymentStartDate());
		((TextView) findViewById(R.id.tv_paymentEndDate))
				.setText("结束年月:  " + orderDetail.getPaymentEndDate());
		((TextView) findViewById(R.id.tv_paymentMonths)).setText("缴费月数:  "
				+ orderDetail.getPaymentMonths());
		((TextView) findViewById(R.id.tv_paymentAmount)).setText("缴费金额:  "
				+ AppUtils2.formatAmount(Long.parseLong(orderDetail.getPaymentAmount())) + " 元");
		// The three timestamps are optional, and an empty value hides its row rather than showing
		// a bare label.
		TextView createTime = (TextView) findViewById(R.id.tv_createTime);
		if (StrUtil.isEmpty(orderDetail.getCreateTime())) {
			createTime.setVisibility(View.GONE);
		} else {
			createTime.setText("创建时间:  " + orderDetail.getCreateTime());
		}
		TextView confirmTime = (TextView) findViewById(R.id.tv_confirmTime);
		if (StrUtil.isEmpty(orderDetail.getConfirmTime())) {
			confirmTime.setVisibility(View.GONE);
		} else {
			confirmTime.setText("确认时间: " + orderDetail.getConfirmTime());
		}
		TextView paymentTime = (TextView) findViewById(R.id.tv_paymentTime);
		if (StrUtil.isEmpty(orderDetail.getPaymentTime())) {
			paymentTime.setVisibility(View.GONE);
		} else {
			paymentTime.setText("支付时间: " + orderDetail.getPaymentTime());
		}
	}

	/**
	 * 当数据获取失败时，显示刷新的控件
	 */
	private void showReloadView() {
		// Hides both layouts so that only the reload button is left on screen.
		reloadButton.setVisibility(View.VISIBLE);
		orderDetailLayout.setVisibility(View.GONE);
		paymentLayout.setVisibility(View.GONE);
	}

	/**
	 * Reached only from onClick after orderNo was checked non-empty. On success a non-cancelable
	 * dialog forces the user through its button, which finishes the activity so the deleted order
	 * is no longer shown.
	 */
	private void deleteOrder() {
		RequestParams params = new RequestParams();
		params.put("orderNo", orderNo);
		ApiClient.requestUrl(
				"http://203.0.113.10:9002/ihrss/api/my/payment/socialsecurity/deletePaymentOrder.do",
				params,
				new LoadingJsonCallback<CommonResult>(this, "正在删除订单...",
						CommonResult.class) {

					@Override
					public void onSuccess(CommonResult result) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								PayOrderActivity.this)
								.setTitle("操作提醒")
								.setMessage("订单已经删除!")
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).create();
						alertDialog.show();
					}
				}, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_reload:
			loadOrderDetail();
			break;
		case R.id.btn_pay_order:
			try {
				// iPay takes the order number wrapped in ORDERSESSION tags; the number passed with
				// it is the same what value payHandler matches, and messages with any other what
				// are ignored.
				String orderSession = "<ORDERSESSION>" + orderNo
						+ "</ORDERSESSION>";
				payUtils.iPay(orderSession, 622890, payHandler);
			} catch (Exception ex) {
				// Any exception from iPay surfaces only as a toast carrying its message.
				ToastUtil.show(this, "支付错误:" + ex.getMessage());
			}
			break;
		case R.id.btn_delete_order:
			if (!StrUtil.isEmpty(orderNo)) {
				deleteOrder();
			} else {
				ToastUtil.show(this, "订单号不能为空!");
			}
			break;
		}

	}

	/**
	 * Reads the pay result string from msg.obj. A result containing INFO or info counts as
	 * failure: the text with INFO:[, info:[ and every ] removed is shown in a toast and in a
	 * dialog that merely closes. For example, INFO:[timeout] becomes timeout. Any other string
	 * counts as success, and that dialog's button finishes the activity.
	 */
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message payMsg) {
			super.handleMessage(payMsg);
			try {
				String result = (String) payMsg.obj;
				switch (payMsg.what) {
				case 622890:
					if (result.contains("INFO") || result.contains("info")) {
						ToastUtil
								.show(PayOrderActivity.this,
										result.replace("INFO:[", "")
												.replace("info:[", "")
												.replace("]", ""));

						AlertDialog.Builder alert = new AlertDialog.Builder(
								PayOrderActivity.this);
						alert.setTitle("支付结果")
								.setMessage(
										"支付失败 :"
												+ result.replace("INFO:[", "")
														.replace("info:[", "")
														.replace("]", ""))
								.setPositiveButton("知道了",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
											}
										}).create().show();

					} else {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								PayOrderActivity.this);
						alert.setTitle("支付结果").setMessage("支付成功!")
								.setPositiveButton("知道了",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												finish();
											}
										}).create().show();
					}
				}
			} catch (Exception ex) {
				// A null or non-string obj throws inside the try and is only printed, so the user
				// sees no dialog.
				ex.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payUtils = new IPOSUtils(this);
		setContentView(R.layout.activity_order_payment);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			orderNo = extras.getString("orderNo");
		}
		((TextView) findViewById(R.id.tv_title)).setText("订单详情");
		((TextView) findViewById(R.id.tv_orderNo)).setText("订单编号: " + orderNo);
		// These lookups must come before loadOrderDetail, because its callbacks and showReloadView
		// use the fields.
		orderDetailLayout = (LinearLayout) findViewById(R.id.linearlayout_order_detail);
		paymentLayout = (LinearLayout) findViewById(R.id.linearlayout_order_payment);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		reloadButton.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_pay_order).setOnClickListener(this);
		findViewById(R.id.btn_delete_order).setOnClickListener(this);

		loadOrderDetail();
	}

	@Override
	protected void onDestroy() {
		// Releases the payment helper before the activity itself is torn down.
		payUtils.onDestroy(); // 关闭资源
		super.onDestroy();

	}

}
