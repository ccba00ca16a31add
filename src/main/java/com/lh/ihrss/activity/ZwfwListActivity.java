/*
 * Shows a paged list of items fetched from a remote endpoint, filtered by a department, a service
 * type and an object type taken from the launching Intent, and opens an item's detail page in a
 * web view when it is tapped. onCreate reads the extras, wires up the title, back button, footer
 * "load more" button and adapter, then calls reset to fetch page 1. Each later page is fetched by
 * loadItems, whose callback appends the items, advances page and updates hasMore. The footer
 * button uses hasMore to decide whether to fetch again.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.http.JsonResultCallback;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.activity.base.BaseActivity;
import com.lh.ihrss.api.json.ZwfwItemPojoResult;
import com.lh.ihrss.api.pojo.ProcessItemPojo;
import com.lh.ihrss.ui.list.MyFootView;
import com.lh.ihrss.ui.list.ZwfwItemAdapter;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ZwfwListActivity extends BaseActivity {
	/**
	 * Stays true until a reply has fewer than Const.page_size items or none at all; only the
	 * footer click checks it, so reset always fetches.
	 */
	private boolean hasMore = true;
	/**
	 * 1-based number of the next page to request; it moves forward only when a non-empty page
	 * arrives, so an empty reply leaves it unchanged.
	 */
	private int page = 1;
	private String serviceTypeId, departmentId, objectType;

	private ZwfwItemAdapter adapter;
	private MyFootView loadMoreView;

	/**
	 * Needs adapter to exist already, because it clears it before fetching page 1 again.
	 */
	public void reset() {
		page = 1;
		hasMore = true;
		adapter.clearAll();
		adapter.notifyDataSetChanged();
		loadItems();
	}

	public void loadItems() {
		RequestParams params = new RequestParams();
		params.put("objectType", objectType);
		params.put("serviceTypeId", serviceTypeId);
		params.put("sdDepartmentId", departmentId);
		// The filters are the Intent extras read in onCreate, and page is sent as a decimal
		// string.
		params.put("page", String.valueOf(page));

		ApiClient
				.requestUrl(
						"http://203.0.113.10:9003/sdyw/zhrs/queryItemList.do",
						params,
						new JsonResultCallback<ZwfwItemPojoResult>(this,
								loadMoreView, ZwfwItemPojoResult.class) {

							@Override
							public boolean handleResult(ZwfwItemPojoResult result) {
								List<ProcessItemPojo> itemList = result.getAttach();
								// Example: with a page size of 10, a reply of 10 items keeps
								// hasMore true and moves page from 1 to 2, while a reply of 7
								// items appends them and sets hasMore to false.
								if (itemList.size() > 0) {
									// a page with fewer than 10 items is the last one
									if (itemList.size() < Const.page_size) {
										hasMore = false;
									} else {
										hasMore = true;
									}
									
									// The page is advanced before the items are appended, so the
									// next footer click asks for the following page.
									page++;
									adapter.addAll(itemList);
									adapter.notifyDataSetChanged();

								} else {
									hasMore = false;
								}
								return hasMore;
							}

						}, this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);

		// getStringExtra gives null for any extra the caller did not set, and that value goes
		// straight into the request parameters.
		departmentId = getIntent().getStringExtra("sdDepartmentId");
		serviceTypeId = getIntent().getStringExtra("serviceTypeId");
		objectType = getIntent().getStringExtra("objectType");
		String title = getIntent().getStringExtra("title");

		// title
		((TextView) findViewById(R.id.tv_title)).setText(title);

		// back
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// items list
		ListView itemsList = (ListView) findViewById(android.R.id.list);

		// load more button
		loadMoreView = new MyFootView(this);
		loadMoreView.setStatus(1);
		loadMoreView.getBtnLoadMore().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (hasMore) {
							loadItems();
						}
					}
				});
		// The footer is passed as not selectable, so tapping it does not trigger the item click
		// listener. It is added before setAdapter, as older Android versions require.
		itemsList.addFooterView(loadMoreView, null, false);

		adapter = new ZwfwItemAdapter(this);
		itemsList.setAdapter(adapter);
		itemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// get may return null for a position with no item, which shows a toast
				// instead of opening the detail page.
				ProcessItemPojo item = adapter.get(position);
				if (item == null) {
					Toast.makeText(ZwfwListActivity.this, "无此条目",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(ZwfwListActivity.this,
							CommonWebViewActivity.class);
					intent.putExtra("is_shareable", true);
					intent.putExtra("share_title", item.getName());
					intent.putExtra("enable_javascript", true);
					// The detail page is addressed by appending the item's id to the query string.
					intent.putExtra(
							"html_url",
							"http://203.0.113.10:9003/sdyw/zhrs/itemDetail.do?itemId="
									+ item.getId());
					intent.putExtra("sub_title", item.getName());
					startActivity(intent);
				}
			}
		});

		// Runs last, because loadItems hands loadMoreView to the callback and the handler writes
		// into adapter, and both are only set above.
		reset();
	}

}
