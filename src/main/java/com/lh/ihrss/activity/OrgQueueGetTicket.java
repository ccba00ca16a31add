/*
 * Shows the user's phone queue ticket and lets them request a new one. On creation the screen
 * posts /my/queue/query.do to load any current ticket, and the button posts
 * /my/queue/getTicket.do. Both handlers write into the same info TextView, so whichever response
 * is processed last decides what it shows. A result code of 0 means success, and the ticket and
 * expireTime values come from the result's attach map.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.R;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResultMap;

import java.util.Map;

public class OrgQueueGetTicket extends BaseFragmentActivity {
	private TextView tv_queueInfo;// 手机预约取号信息
	private Button btn_getTicket;// 获取号码按钮

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_org_queue_get_ticket);
		initNav("手机预约取号");
		mNavFragment.hideRightBtn();

		tv_queueInfo = (TextView) findViewById(R.id.queue_info);
		String defaultInfo = "您现在没有验证码，\n请点击获取按钮。";
		// The placeholder shows until the query response arrives. It also stays if the query
		// returns a non-zero code, because that branch sets nothing.
		tv_queueInfo.setText(defaultInfo);

		btn_getTicket = (Button) findViewById(R.id.btn_get_ticket);
		btn_getTicket.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// 获取验证码
				ApiClient.post("/my/queue/getTicket.do", null,
						new AsyncHttpWithProgressHandler<CommonResultMap>(
								OrgQueueGetTicket.this, "正在获取排队号码",
								CommonResultMap.class) {
							@Override
							public void process(CommonResultMap result) {
								// A failed ticket request leaves the previous text in place and
								// only reports the server's info message in a toast.
								if (result.getCode() == 0) {
									// Return ok
									Map<String, String> map = result
											.getAttach();
									String ticket = map.get("ticket");
									String expireTime = map.get("expireTime");
									tv_queueInfo.setText("您的验证码为："
											+ ticket
											+ "\n过期时间为："
											+ expireTime
											+ "\n如您已经使用该号码，请重新点击取号"
											+ "\n注：每天最多取号5次。");
								} else {
									Toast.makeText(OrgQueueGetTicket.this,
											"手机预约取号失败： " + result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, OrgQueueGetTicket.this);
			}
		});

		// 加载预约验证码信息
		ApiClient.post("/my/queue/query.do", null,
				new AsyncHttpWithProgressHandler<CommonResultMap>(this,
						"正在查询排队号", CommonResultMap.class) {
					@Override
					public void process(CommonResultMap result) {
						if (result.getCode() == 0) {
							// Return ok
							Map<String, String> map = result
									.getAttach();
							// A successful query without an attach map means there is no current
							// ticket; the text matches the placeholder except that it has no line
							// break.
							if (map == null) {
								tv_queueInfo.setText("您现在没有验证码，请点击获取按钮。");
							} else {
								String ticket = map.get("ticket");
								String expireTime = map.get("expireTime");
								tv_queueInfo.setText("您的验证码为：" + ticket
										+ "，\n过期时间为：" + expireTime
										+ "\n如您已经使用该号码，请重新点击取号"
										+ "\n注：每天最多取号5次。");
							}
						}
					}
				}, OrgQueueGetTicket.this);

	}

}
