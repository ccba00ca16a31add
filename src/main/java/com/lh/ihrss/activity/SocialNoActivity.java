/*
 * Lets the user pick one of their social insurance numbers before choosing insurance types.
 * onCreate builds a list with a footer view and SocialNoAdapter. loadData then posts the stored
 * identity card number to the full URL Const.url.get_person_info_list and appends the returned
 * entries. Tapping an entry opens InsuranceSelectActivity with its "socialNo" and "socialName" in
 * the extras bundle.
 */
package com.lh.ihrss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpFootViewHandler;
import com.lh.common.util.ToastUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.json.SocialNoPojoResult;
import com.lh.ihrss.api.pojo.PaymentSocialNoPojo;
import com.lh.ihrss.ui.list.MyFootView;
import com.lh.ihrss.ui.list.SocialNoAdapter;

import java.util.List;

public class SocialNoActivity extends Activity {

	private SocialNoAdapter socialNoAdapter;
	protected MyFootView footView;
	/**
	 * Returned from the handler's process callback. Every code-0 reply sets it to false, so no
	 * further load is signalled after a successful one.
	 */
	protected boolean haveMoreData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position_list);

		// 返回
		ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SocialNoActivity.this.finish();
			}
		});

		// 设置标题
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择个人编号");

		// 设置列表内容
		ListView listView = (ListView) findViewById(android.R.id.list);

		footView = new MyFootView(this);
		footView.setStatus(2);
		// Added before setAdapter, and marked not selectable so taps on it are not treated as list
		// items.
		listView.addFooterView(footView, null, false);

		socialNoAdapter = new SocialNoAdapter(this);
		listView.setAdapter(socialNoAdapter);
		// 点击进入险种选择
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes the adapter directly; the footer sits after all data rows.
				PaymentSocialNoPojo socialNoPojo = socialNoAdapter.get(position);
				if (socialNoPojo == null) {
					ToastUtil.show(SocialNoActivity.this, "无此项目!");
				} else {
					Intent intent = new Intent(SocialNoActivity.this, InsuranceSelectActivity.class);
					Bundle data = new Bundle();
					data.putString("socialNo", socialNoPojo.getSocialNo());
					data.putString("socialName", socialNoPojo.getSocialName());
					intent.putExtras(data);
					startActivity(intent);

				}

			}
		});
		loadData();
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("idCardNo", IHRSSApp.getIdCard(this));
		ApiClient.postFullUrl(Const.url.get_person_info_list, params,
				new AsyncHttpFootViewHandler<SocialNoPojoResult>(this, footView, SocialNoPojoResult.class) {

					@Override
					public boolean process(SocialNoPojoResult result) {
						// A non-zero code shows the server's info text and leaves haveMoreData
						// unchanged, which is true on the first load.
						if (result.getCode() == 0) {
							List<PaymentSocialNoPojo> list = result.getAttach();
							// Both branches clear haveMoreData. An empty result just leaves the
							// list with no rows.
							if (list.size() > 0) {
								socialNoAdapter.addAll(list);
								socialNoAdapter.notifyDataSetChanged();
								haveMoreData = false;
							} else {
								haveMoreData = false;
							}
						} else {
							ToastUtil.show(SocialNoActivity.this, result.getInfo());
						}
						return haveMoreData;
					}
				}, this);
	}

}
