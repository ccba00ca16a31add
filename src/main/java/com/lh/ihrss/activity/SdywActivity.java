/*
 * Shows a paged list of instance records with a load-more footer. page and hasMore hold the paging
 * state: refresh resets both and clears the adapter, and loadPage requests the current page. On a
 * non-empty result the items are appended, page advances, and hasMore records whether the page was
 * full. Tapping a row opens that record's detail page in CommonWebViewActivity.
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
import com.lh.ihrss.api.json.SdywItemPojoResult;
import com.lh.ihrss.api.pojo.SdywItemPojo;
import com.lh.ihrss.ui.adapter.SdywItemAdapter;
import com.lh.ihrss.ui.list.MyFootView;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class SdywActivity extends BaseActivity {
	private SdywItemAdapter adapter;
	/**
	 * Gates the footer button: when false, presses do nothing.
	 */
	private boolean hasMore = true;
	/**
	 * One-based number of the next page to request; it advances only after a non-empty response.
	 */
	private int page = 1;
	private MyFootView loadMoreView;

	/**
	 * Resets paging and empties the list before loading page 1, so that old rows are never mixed
	 * with a fresh first page.
	 */
	public void refresh() {
		page = 1;
		hasMore = true;
		adapter.clearAll();
		adapter.notifyDataSetChanged();
		loadPage();
	}

	public void loadPage() {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		ApiClient.requestUrl("http://203.0.113.10:9003/sdyw/api/zhrs/queryInstanceList.do",
				params,
				new JsonResultCallback<SdywItemPojoResult>(this, loadMoreView,
						SdywItemPojoResult.class) {

					@Override
					public boolean handleResult(SdywItemPojoResult result) {
						List<SdywItemPojo> items = result.getAttach();
						// With a hypothetical page_size of 10, ten items keep hasMore true and
						// page 2 comes next; seven items are appended and stop further loading;
						// zero items stop loading without advancing page.
						if (items.size() > 0) {
							if (items.size() < Const.page_size) {
								hasMore = false;
							} else {
								hasMore = true;
							}
							page++;
							adapter.addAll(items);
							adapter.notifyDataSetChanged();
						} else {
							hasMore = false;
						}
						// The updated hasMore is handed back to JsonResultCallback.
						return hasMore;
					}

				}, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);

		((TextView) findViewById(R.id.tv_title)).setText("三单一网");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ListView listView = (ListView) findViewById(android.R.id.list);

		// 加载更多按钮
		loadMoreView = new MyFootView(this);
		loadMoreView.setStatus(1);
		loadMoreView.getBtnLoadMore().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (hasMore) {
							loadPage();
						}
					}
				});
		// Added before setAdapter, which older ListView versions require; the false argument makes
		// the footer row unselectable.
		listView.addFooterView(loadMoreView, null, false);

		// adapter
		adapter = new SdywItemAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position with no record only shows a toast.
				SdywItemPojo item = adapter.get(position);
				if (item == null) {
					Toast.makeText(SdywActivity.this, "无此条目",
							Toast.LENGTH_SHORT).show();
				} else {

					Intent intent = new Intent(SdywActivity.this,
							CommonWebViewActivity.class);
					intent.putExtra("is_shareable", true);
					intent.putExtra("share_title", item.getItemName());
					intent.putExtra("enable_javascript", true);
					intent.putExtra("html_url",
							"http://203.0.113.10:9003/sdyw/user/zhrs/recordDetail.do?instanceId=" + item.getId());
					intent.putExtra("sub_title", item.getItemName());
					startActivity(intent);
				}
			}
		});

		// Must run after the adapter and footer are created, because it clears the adapter and
		// loadPage passes loadMoreView to the callback.
		refresh();

	}
}
