/*
 * Shows one order's details and lets the user pay for it or delete it. The order number arrives as
 * the "orderNo" intent extra. Details are fetched over HTTP: a success shows the detail section,
 * and a failure or non-zero code shows a reload button instead. The payment section is shown only
 * for order status 0. Its pay button hands an XML request to IPOSUtils, which reports back through
 * the handler. Deleting posts the order number and closes the screen after a confirmation dialog.
 * The IPOSUtils instance is created in onCreate and released in onDestroy.
 */
package com.lh.ihrss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.common.util.StrUtil;
import com.lh.common.util.ToastUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.json.OrderDetailResult;
import com.lh.ihrss.api.pojo.OrderDetailPojo;

public class OrderPaymentActivity extends Activity {

	private IPOSUtils ipos;
	/**
	 * This can remain null when the intent carries no extras. The detail and delete paths check it
	 * with StrUtil.isEmpty before sending any request.
	 */
	private String orderNo;
	private LinearLayout orderDetailLayout;
	private LinearLayout orderpaymentLayout;
	private Button reloadBtn;
	/**
	 * The handler is created during field initialisation on the thread that builds the activity,
	 * so handleMessage runs there and can show toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// msg.obj is expected to be a String. Any other type throws here, and the catch
				// below only logs it.
				String strRet = (String) msg.obj;
				System.out.println("strRet==============" + strRet);
				switch (msg.what) {
				// result of the payment request started in the pay button
				case 622890:
					ToastUtil.show(OrderPaymentActivity.this, strRet);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ipos = new IPOSUtils(this);
		setContentView(R.layout.activity_order_payment);
		
		Bundle data = getIntent().getExtras();
		if (data != null) {
			orderNo = data.getString("orderNo");
		}
		
		ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OrderPaymentActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText("订单详情");
		((TextView) findViewById(R.id.tv_orderNo)).setText("订单编号: " + orderNo);

		orderDetailLayout = (LinearLayout) findViewById(R.id.linearlayout_order_detail);
		orderpaymentLayout = (LinearLayout) findViewById(R.id.linearlayout_order_payment);
		
		reloadBtn = (Button) findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reload repeats the detail request with the same orderNo field.
				getOrderDetail(orderNo);
			}
		});
		
		((Button) findViewById(R.id.btn_pay_order)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The order number becomes the only element of the request. For example, "A1"
					// gives "<ORDERSESSION>A1</ORDERSESSION>".
					String requestXmlData = "<ORDERSESSION>" + orderNo + "</ORDERSESSION>";
					// The same code the handler's switch matches is passed here, so the result is
					// routed back to its toast.
					ipos.iPay(requestXmlData, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		((Button) findViewById(R.id.btn_delete_order)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StrUtil.isEmpty(orderNo)) {
					deleteOrder();
				} else {
					ToastUtil.show(OrderPaymentActivity.this, "订单号不能为空!");
				}
			}
		});
		
		// The first load runs last, once every view field is bound, because its callbacks call
		// showOrderDetail and showReloadBtn, which use those fields.
		getOrderDetail(orderNo);
	}
	
	/**
	 * The parameter shadows the orderNo field. With an empty value only a toast appears and the
	 * layouts keep their inflated visibility.
	 */
	private void getOrderDetail(String orderNo) {
		RequestParams params = new RequestParams();
		if (StrUtil.isEmpty(orderNo)) {
			ToastUtil.show(this, "订单号不能为空");
		} else {
			params.put("orderNo", orderNo);
			ApiClient.postFullUrl(Const.url.get_order_info_detail, params, new AsyncHttpWithProgressHandler<OrderDetailResult>(this, "正在获取订单详细...", OrderDetailResult.class) {
				@Override
				public void process(OrderDetailResult result) {
					// Code 0 means success and carries the OrderDetailPojo in attach. Any other
					// code shows the server's info text and switches to the reload view.
					if (result.getCode() == 0) {
						OrderDetailPojo detailPojo = result.getAttach();
						showOrderDetail(detailPojo);
					} else {
						ToastUtil.show(OrderPaymentActivity.this, result.getInfo());
						showReloadBtn();
					}
				}
					
				@Override
				public void onFailure(Throwable e, String response) {
					// The base handler's own failure handling runs first, then the screen falls
					// back to the reload view.
					super.onFailure(e, response);
					showReloadBtn();
				}
			}, this);
		}
	}
	
	/**
	 * Both content sections are hidden so only the reload button is left.
	 */
	private void showReloadBtn() {
		reloadBtn.setVisibility(View.VISIBLE);
		orderDetailLayout.setVisibility(View.GONE);
		orderpaymentLayout.setVisibility(View.GONE);
	}
	
	private void showOrderDetail(OrderDetailPojo detailPojo) {
		reloadBtn.setVisibility(View.GONE);
		orderDetailLayout.setVisibility(View.VISIBLE);
		// The pay/delete section is shown only for status 0. For any other status it is hidden.
		if (detailPojo.getOrderStatus() == 0) {
			orderpaymentLayout.setVisibility(View.VISIBLE);
		} else {
			orderpaymentLayout.setVisibility(View.GONE);
		}
		
		((TextView) findViewById(R.id.tv_orderStatus)).setText("订单状态: " + IHRSSApp.getOrderStatus(detailPojo.getOrderStatus()));
		((TextView) findViewById(R.id.tv_socialNo)).setText("个人编号: " + detailPojo.getSocialNo());
		((TextView) findViewById(R.id.tv_socialName)).setText("编号名称: " + detailPojo.getSocialName());
		((TextView) findViewById(R.id.tv_insuranceNo)).setText("险种编号: " + detailPojo.getInsuranceNo());
		((TextView) findViewById(R.id.tv_insuranceName)).setText("险种名称: " + detailPojo.getInsuranceName());
		((TextView) findViewById(R.id.tv_paymentStartDate)).setText("开始年月: " + detailPojo.getPaymentStartDate());
		((TextView) findViewById(R.id.tv_paymentEndDate)).setText("结束年月: " + detailPojo.getPaymentEndDate());
		((TextView) findViewById(R.id.tv_paymentMonths)).setText("缴费月数: " + detailPojo.getPaymentMonths());
		((TextView) findViewById(R.id.tv_paymentAmount)).setText("缴费金额: " + detailPojo.getPaymentAmount() + " 元");
		
		TextView createTimeTv = (TextView) findViewById(R.id.tv_createTime);
		// Each timestamp row is hidden when its value is empty, so no label appears without a
		// value.
		if (StrUtil.isEmpty(detailPojo.getCreateTime())) {
			createTimeTv.setVisibility(View.GONE);
		} else {
			createTimeTv.setText("创建时间: " + detailPojo.getCreateTime());
		}
		
		TextView confirmTimeTv = (TextView) findViewById(R.id.tv_confirmTime);
		if (StrUtil.isEmpty(detailPojo.getConfirmTime())) {
			confirmTimeTv.setVisibility(View.GONE);
		} else {
			confirmTimeTv.setText("确认时间: " + detailPojo.getConfirmTime());
		}
		
		TextView paymentTimeTv = (TextView) findViewById(R.id.tv_paymentTime);
		if (StrUtil.isEmpty(detailPojo.getPaymentTime())) {
			paymentTimeTv.setVisibility(View.GONE);
		} else {
			paymentTimeTv.setText("支付时间: " + detailPojo.getPaymentTime());
		}
	}
	
	private void deleteOrder() {
		RequestParams params = new RequestParams();
		params.put("orderNo", orderNo);
		// OrderDetailResult is reused here only for its code and info. The attach field is not
		// read.
		ApiClient.postFullUrl(Const.url.delete_order, params, new AsyncHttpWithProgressHandler<OrderDetailResult>(this, "正在删除订单...", OrderDetailResult.class) {
			@Override
			public void process(OrderDetailResult result) {
				if (result.getCode() == 0) {
					// The dialog cannot be cancelled, so the user must press its button, which
					// closes the activity.
					new AlertDialog.Builder(OrderPaymentActivity.this)
						.setTitle("操作提醒")
						.setMessage("订单已经删除!")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								OrderPaymentActivity.this.finish();
							}
						}).create().show();
				} else {
					ToastUtil.show(OrderPaymentActivity.this, result.getInfo());
				}
			}
		}, this);
	}

	@Override
	protected void onDestroy() {
		// IPOSUtils is released before the activity's own teardown.
		ipos.onDestroy();
		super.onDestroy();
	}
}
