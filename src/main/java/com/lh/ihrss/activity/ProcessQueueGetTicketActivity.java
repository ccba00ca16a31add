/*
 * Shows the user's queue ticket code with its expiry time. On start it queries for a current
 * ticket and shows a prompt when the response carries no attach map. The get-ticket button
 * requests a new ticket and overwrites the same text view with the returned ticket and expireTime
 * values.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lh.common.http.LoadingJsonCallback;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResultMap;

import java.util.Map;

public class ProcessQueueGetTicketActivity extends BaseFragmentActivity {

	private TextView queueInfoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_process_queue_get_ticket);
		((TextView) findViewById(R.id.tv_title)).setText("手机预约取号");

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		queueInfoView = (TextView) findViewById(R.id.tv_queue_info);
		// This prompt stays on screen until the query returns, and it is shown again when the
		// query reports no ticket.
		queueInfoView.setText("您现在没有验证码，请点击获取按钮。");

		findViewById(R.id.btn_get_ticket).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each press sends a new request, and the ticket and expireTime in the
						// response replace whatever the view showed before.
						ApiClient
								.get("/my/queue/getTicket.do",
										null,
										new LoadingJsonCallback<CommonResultMap>(
												ProcessQueueGetTicketActivity.this,
												"正在获取排队号码",
												CommonResultMap.class) {

											@Override
											public void onSuccess(
													CommonResultMap result) {
												Map<String, String> attach = result
														.getAttach();
												String ticket = attach
														.get("ticket");
												String expireTime = attach
														.get("expireTime");
												queueInfoView
														.setText("您的验证码为："
																+ ticket
																+ "\n过期时间为："
																+ expireTime
																+ "\n如您已经使用该号码，请重新点击取号\n注：每天最多取号5次。");
											}
										}, ProcessQueueGetTicketActivity.this);
					}
				});

		// Runs once per onCreate after the listeners are set. A key missing from the map is
		// concatenated as the text null.
		ApiClient
				.get("/my/queue/query.do",
						null,
						new LoadingJsonCallback<CommonResultMap>(this,
								"正在查询排队号", CommonResultMap.class) {

							@Override
							public void onSuccess(CommonResultMap result) {
								Map<String, String> attach = result.getAttach();
								// A null attach map means the user holds no current ticket.
								if (attach == null) {
									queueInfoView.setText("您现在没有验证码，请点击获取按钮。");
								} else {
									String ticket = attach.get("ticket");
									String expireTime = attach
											.get("expireTime");
									queueInfoView
											.setText("您的验证码为："
													+ ticket
													+ "，\n过期时间为："
													+ expireTime
													+ "\n如您已经使用该号码，请重新点击取号\n注：每天最多取号5次。");
								}
							}
						}, this);
	}

}
