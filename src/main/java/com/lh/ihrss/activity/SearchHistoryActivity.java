/*
 * Lists the user's saved searches of one kind, chosen by the int extra "searchType", and reruns
 * one when its row is tapped. onCreate picks the nav title from the type and wires the list to its
 * adapter and click handler. It then posts the type to "/getSearchHistory.do" and appends the
 * returned key/value rows. Each row's key holds an "&"-joined query of name=value pairs. A tap
 * copies those pairs into the extras of an Intent for the matching list screen and starts it.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.api.json.ListKeyValueResult;
import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.fragment.NavBarFragment;
import com.lh.ihrss.ui.list.ListItem_5_Adapter;

import java.util.List;

public class SearchHistoryActivity extends FragmentActivity {

	/**
	 * Types 1 to 4 each have a title and a target screen. Any other value keeps the generic title,
	 * and every row tap then shows the "no parameters" toast.
	 */
	private int searchType;

	protected NavBarFragment mNavFragment;

	protected ListItem_5_Adapter listAdapter;
	protected ListView listView;
	protected TextView listEmptyTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);

		// 启动Activity，获取信息
		searchType = this.getIntent().getExtras().getInt("searchType");

		// 设置标题
		String title = "搜索历史";
		if (searchType == 1) {
			title = "散工超市搜索历史";
		} else if (searchType == 2) {
			title = "家政服务搜索历史";
		} else if (searchType == 3) {
			title = "学生兼职搜索历史";
		} else if (searchType == 4) {
			title = "招聘岗位搜索历史";
		}
		mNavFragment = (NavBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);
		mNavFragment.init(title);
		mNavFragment.hideRightBtn();

		// 设置列表内容
		listView = (ListView) findViewById(android.R.id.list);

		listEmptyTextView = (TextView) findViewById(android.R.id.empty);
		// The handler body is empty, so taps on the empty-state text do nothing.
		listEmptyTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		listAdapter = new ListItem_5_Adapter(this);

		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KeyValue item = listAdapter.get(position);
				if (item == null) {
					Toast.makeText(SearchHistoryActivity.this, "无此项目", Toast.LENGTH_SHORT).show();
				} else {
					String params = item.getKey();
					if (params == null || params.length() == 0) {
						Toast.makeText(SearchHistoryActivity.this, "无搜索参数", Toast.LENGTH_SHORT).show();
					} else {
						// Example: the key "source=1&kw=abc" splits into "source=1" and "kw=abc".
						String[] pp = params.split("&");
						Intent searchIntent = null;
						if (searchType == 1) {
							searchIntent = new Intent(SearchHistoryActivity.this, JobSeekerList.class);
						} else if (searchType == 2) {
							searchIntent = new Intent(SearchHistoryActivity.this, JobSeekerList.class);
						} else if (searchType == 3) {
							searchIntent = new Intent(SearchHistoryActivity.this, JobSeekerList.class);
						} else if (searchType == 4) {
							// 招聘岗位, 根据 source 参数决定打开哪个岗位列表

							for (String s : pp) {
								if (s == null || params.length() == 0) {
									continue;
								}
								// A pair with no "=" (pos -1) or starting with "=" (pos 0) has no
								// name and is skipped.
								int pos = s.indexOf("=");
								if (pos <= 0)
									continue;
								String k = s.substring(0, pos);
								String v = s.substring(pos + 1);
								// The first "source" pair decides the screen: "1" opens
								// JobJYWPositionList and any other value opens JobRCWPositionList.
								// For "source=1&kw=abc" that is JobJYWPositionList.
								if ("source".equals(k)) {
									System.out.println(k + "=" + v);
									if ("1".equals(v)) {
										searchIntent = new Intent(SearchHistoryActivity.this,
												JobJYWPositionList.class);
									} else {
										searchIntent = new Intent(SearchHistoryActivity.this,
												JobRCWPositionList.class);
									}
									break;
								}
							}
						}
						if (searchIntent == null) {
							// 招聘岗位记录没有 source 参数，或 searchType 不在 1-4 之内
							Toast.makeText(SearchHistoryActivity.this, "无搜索参数", Toast.LENGTH_SHORT).show();
							return;
						}

						// Every well-formed pair, "source" included, becomes a String extra, so
						// "kw=abc" arrives as extra "kw" with value "abc". A later pair with the
						// same name overwrites an earlier one.
						for (String s : pp) {
							if (s == null || params.length() == 0) {
								continue;
							}
							int pos = s.indexOf("=");
							if (pos <= 0)
								continue;
							String k = s.substring(0, pos);
							String v = s.substring(pos + 1);
							searchIntent.putExtra(k, v);
						}
						// Only types 1 to 4 get this far. For 1 to 3 the int is put after the
						// loop, so it replaces any "positionType" string copied from the query.
						if (searchType <= 3) {
							// JobSeekerList 按 int 读取 positionType
							searchIntent.putExtra("positionType", searchType);
						}

						startActivity(searchIntent);
					}

				}

			}
		});

		RequestParams params = new RequestParams();
		params.put("searchType", String.valueOf(searchType));
		ApiClient.post("/getSearchHistory.do", params, new AsyncHttpWithProgressHandler<ListKeyValueResult>(this,
				"正在加载中……", ListKeyValueResult.class) {

			@Override
			public void process(ListKeyValueResult result) {
				// Rows are added only when the code is 0 and the list is non-empty. Otherwise the
				// list stays empty and no message is shown.
				if (result.getCode() == 0) {
					List<KeyValue> list = result.getAttach();
					if (list != null && list.size() > 0) {
						listAdapter.addAll(list);
						listAdapter.notifyDataSetChanged();
					}
				}
			}

		}, this);
	}

}
