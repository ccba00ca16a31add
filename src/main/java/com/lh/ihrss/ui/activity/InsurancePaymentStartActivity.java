/*
 * Shows the start screen for social insurance payment, where the back button closes it and the
 * start button opens InsurancePaymentActivity. On creation it asks the server whether now is
 * within the payment period, and only a success callback from that request enables the start
 * button.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class InsurancePaymentStartActivity extends BaseActivity {

	/**
	 * Kept as a field so that the asynchronous callback can enable it after onCreate has returned.
	 */
	private Button paymentStartButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_insurance_payment_start);
		((TextView)findViewById(R.id.tv_title)).setText("社保缴费");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		paymentStartButton = (Button)findViewById(R.id.btn_payment_start);
		paymentStartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InsurancePaymentStartActivity.this, InsurancePaymentActivity.class));
			}
		});
		
		// 仅在缴费时间内启用缴费按钮
		Map<String, String> params = new HashMap<String, String>();
		// The params map is sent empty. Only whether ApiCallback reports success matters here,
		// because the result body is never read.
		ApiClient.retrofit().create(ApiStores.class)
				.get(ApiClient.ihrssApiUrl("my/payment/socialsecurity/isSocialPaymentTime.do"), params)
				.enqueue(new ApiCallback<CommonResult>(this, null, CommonResult.class) {
					@Override
					public void onSuccess(CommonResult res) {
						// Nothing in this class disables the button, so if the request does not
						// succeed it keeps whatever state the layout gives it.
						paymentStartButton.setEnabled(true);
					}
				});
	}
	
}
