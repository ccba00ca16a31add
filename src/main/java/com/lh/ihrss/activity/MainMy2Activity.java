/*
 * Shows the user's own page: an identity header, a list of social insurance numbers and four
 * shortcut buttons. onResume, and each successful return from the login or bind request, calls
 * init. When logged in, init fills the header with masked identity details and posts the ID card
 * number to socialNo.do. The asynchronous reply rebuilds the list adapter, and tapping a row opens
 * InsuranceActivity for that number. When logged out, init shows placeholders, clears the list and
 * makes the info panel open the login screen.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.common.util.StrUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.json.ListKeyValueResult;
import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.ui.UIUtil;
import com.lh.ihrss.ui.list.ListItem_5_Adapter;

import java.util.ArrayList;
import java.util.List;

public class MainMy2Activity extends FragmentActivity{
	protected ListItem_5_Adapter listAdapter;
	protected ListView listView;
	private TextView mtv_idcard_no, mtv_mobile, mtv_username;

	/**
	 * Request codes are matched in onActivityResult, and either one reruns init on RESULT_OK.
	 */
	private int requestCodeForLogin = 1;
	private int requestCodeForBind = 2;

	private View my_info;
	private List<KeyValue> socialNos;
	protected ScrollView mainScrollView;
	private int padding = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_2);
		
		UIUtil.fitBannerImage((ImageView) findViewById(R.id.banner_img));

		// find view
		mainScrollView = (ScrollView) findViewById(R.id.main_scroll_view);
		// Converts 10 dp to whole pixels: at a density of 1.5 this is Math.round(15.0) = 15, and
		// at 2.75 it is 27.5, rounded to 28.
		padding = Math.round(10 * IHRSSApp.SCREEN_DENSITY);

		mtv_username = (TextView) findViewById(R.id.user_name);
		mtv_idcard_no = (TextView) findViewById(R.id.id_card_no);
		mtv_mobile = (TextView) findViewById(R.id.mobile);
		listView = (ListView) findViewById(android.R.id.list);
		my_info = findViewById(R.id.my_info);

		// setting
		TextView btn_setting = (TextView) findViewById(R.id.btn_setting);
		btn_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainMy2Activity.this, SettingsActivity.class);
				startActivity(i);
			}
		});

		findViewById(R.id.btn_ylcs).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each of the four shortcuts checks login at click time, so a user who logged out
				// meanwhile is sent to LoginActivity for a result instead of the target screen.
				if (!IHRSSApp.isLogined(MainMy2Activity.this)) {
					Intent i = new Intent(MainMy2Activity.this, LoginActivity.class);
					startActivityForResult(i, requestCodeForLogin);
				} else {
					Intent i = new Intent(MainMy2Activity.this, YangLaoCaculateActivity.class);
					startActivity(i);
				}
			}
		});
		findViewById(R.id.btn_tjxx).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!IHRSSApp.isLogined(MainMy2Activity.this)) {
					Intent i = new Intent(MainMy2Activity.this, LoginActivity.class);
					startActivityForResult(i, requestCodeForLogin);
				} else {
					Intent i = new Intent(MainMy2Activity.this, HealthList.class);
					// healthType selects the record kind: 1 and 3 open HealthList, while 2 opens
					// MenZhenGouYaoContainerActivity.
					i.putExtra("healthType", 1);
					startActivity(i);
				}
			}
		});
		findViewById(R.id.btn_mzxx).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!IHRSSApp.isLogined(MainMy2Activity.this)) {
					Intent i = new Intent(MainMy2Activity.this, LoginActivity.class);
					startActivityForResult(i, requestCodeForLogin);
				} else {
					Intent i = new Intent(MainMy2Activity.this, MenZhenGouYaoContainerActivity.class);
					i.putExtra("healthType", 2);
					startActivity(i);
				}
			}
		});
		findViewById(R.id.btn_zyxx).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!IHRSSApp.isLogined(MainMy2Activity.this)) {
					Intent i = new Intent(MainMy2Activity.this, LoginActivity.class);
					startActivityForResult(i, requestCodeForLogin);
				} else {
					Intent i = new Intent(MainMy2Activity.this, HealthList.class);
					i.putExtra("healthType", 3);
					startActivity(i);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the header and list follow a login state changed on another
		// screen, and each resume while logged in sends a new socialNo.do request.
		init();
	}

	/**
	 * 初始化
	 */
	public void init() {
		if (!IHRSSApp.isLogined(MainMy2Activity.this)) {
			notLoginViewSetup();
		} else {
			loginedSetup();

			// 加载信息
			loadSocialInfo(IHRSSApp.getIdCard(this));
		}
	}

	/**
	 * 登录后显示
	 */
	private void loginedSetup() {
		mtv_username.setText("姓  名：" + IHRSSApp.getRealname(this));
		mtv_idcard_no.setText("身份证：" + StrUtil.maskIdCard(IHRSSApp.getIdCard(this)));
		mtv_mobile.setText("手机号："
				+ StrUtil.maskMobile(IHRSSApp.getMobile(this))
				+ (IHRSSApp.isMobileBinded(this) ? "(已绑定)" : "(未绑定)"));

		// Drops the login click handler that notLoginViewSetup may have attached, so the info
		// panel does nothing once logged in.
		my_info.setOnClickListener(null);
	}

	/**
	 * 未登录时显示
	 */
	private void notLoginViewSetup() {
		mtv_username.setText("请您先登录后访问");
		mtv_idcard_no.setText("身份证：无");
		mtv_mobile.setText("手机号：无");

		// Empties rows kept from a logged-in session, so numbers stay hidden after logout; the
		// null check covers a logout before any reply arrived.
		if (listAdapter != null && listAdapter.getCount() > 0) {
			listAdapter.clearAll();
			listAdapter.notifyDataSetChanged();
		}

		my_info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainMy2Activity.this, LoginActivity.class);
				startActivityForResult(i, requestCodeForLogin);
			}
		});
	}

	/**
	 * 加载社保信息
	 */
	private void loadSocialInfo(String idCardNo) {
		RequestParams params = new RequestParams();
		params.put("id", idCardNo);

		ApiClient.postFullUrl(ApiClient.shebaoApiUrl("/socialNo.do"), params,
				new AsyncHttpWithProgressHandler<ListKeyValueResult>(MainMy2Activity.this,
						"正在查询社保编号……", ListKeyValueResult.class) {
					@Override
					public void process(ListKeyValueResult result) {
						// Only code 0 updates the screen; any other code leaves the list and the
						// empty label as they were.
						if (result.getCode() == 0) {
							socialNos = result.getAttach();
							// A null or empty attach shows the empty label and installs an empty
							// adapter, so rows from an earlier reply are removed.
							if (socialNos == null || socialNos.size() == 0) {
								TextView tv = (TextView) findViewById(R.id.empty);
								tv.setText("您还没有参保信息!");
								tv.setVisibility(View.VISIBLE);

								listAdapter = new ListItem_5_Adapter(MainMy2Activity.this, new ArrayList<KeyValue>());
								listView.setAdapter(listAdapter);
								listAdapter.notifyDataSetChanged();
								UIUtil.setListViewHeightBasedOnChildren(listView);
								// Keeping the list unfocusable and scrolling to the top stops the
								// ScrollView from jumping down to the list once its height is
								// recalculated.
								listView.setFocusable(false);
								mainScrollView.fullScroll(ScrollView.FOCUS_UP);
								mainScrollView.smoothScrollTo(0, 0);
							} else {
								ArrayList<KeyValue> list = new ArrayList<KeyValue>();
								// Each row gets a display value while its key keeps the bare
								// number for the click handler: key "A1" with value "X" is shown
								// as "编号：A1\n姓名：X".
								for (KeyValue kv : socialNos) {
									KeyValue i = new KeyValue();
									i.setKey(kv.getKey());
									i.setValue("编号：" + kv.getKey() + "\n姓名：" + kv.getValue());
									list.add(i);
								}

								listAdapter = new ListItem_5_Adapter(MainMy2Activity.this, list);
								listView.setAdapter(listAdapter);
								listAdapter.notifyDataSetChanged();
								listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									
									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
										// A position with no item gives a short toast instead of
										// starting InsuranceActivity.
										KeyValue item = listAdapter.get(position);
										if(item == null)
											Toast.makeText(MainMy2Activity.this, "无此项目", Toast.LENGTH_SHORT).show();
										else {
											Intent i = new Intent(MainMy2Activity.this, InsuranceActivity.class);
											i.putExtra("socialNo", item.getKey());
											startActivity(i);
										}
									}
								});
								UIUtil.setListViewHeightBasedOnChildren(listView);
								listView.setFocusable(false);
								mainScrollView.fullScroll(ScrollView.FOCUS_UP);
								mainScrollView.smoothScrollTo(0, 0);
								// The empty label is hidden only in this non-empty branch, so it
								// does not stay visible from an earlier empty reply.
								findViewById(R.id.empty).setVisibility(View.GONE);
							}
						}
					}
				}, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login or bind leaves the screen as it was; onResume still follows and
		// refreshes it.
		if (requestCodeForLogin == requestCode && resultCode == RESULT_OK) {
			init();
		}
		if (requestCodeForBind == requestCode && resultCode == RESULT_OK) {
			init();
		}
	}
}
