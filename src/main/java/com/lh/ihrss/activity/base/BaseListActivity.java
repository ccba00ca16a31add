/*
 * Base for list screens that page through ListItemPojo results. A subclass calls initList after
 * setting a layout that has the title, back button and list views. It implements loadData, which
 * both the footer button and refresh call. loadPage sends the current page number and appends each
 * reply, and page and hasMore are shared state that refresh resets.
 */
package com.lh.ihrss.activity.base;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lh.common.http.JsonResultCallback;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.ListItemPojoResult;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.ui.list.ListItemAdapter;
import com.lh.ihrss.ui.list.MyFootView;
import com.loopj.android.http.RequestParams;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity {

	protected ListItemAdapter adapter;
	protected MyFootView loadMoreView;

	protected boolean hasMore = true;
	protected int page = 1;

	/**
	 * Must run before refresh or loadPage, since both use adapter and loadMoreView, which are
	 * created here.
	 */
	public void initList(String title, AdapterView.OnItemClickListener onItemClickListener) {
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
							loadData();
						}
					}
				});
		itemsList.addFooterView(loadMoreView, null, false);

		adapter = new ListItemAdapter(this);
		itemsList.setAdapter(adapter);
		itemsList.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * A null params is replaced with a new object. Otherwise the caller's own object gets the
	 * "page" entry added to it.
	 */
	public void loadPage(String url, RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}
		params.put("page", String.valueOf(page));

		ApiClient.requestUrl(url, params,
				new JsonResultCallback<ListItemPojoResult>(this, loadMoreView,
						ListItemPojoResult.class) {

					@Override
					public boolean handleResult(ListItemPojoResult result) {
						List<ListItemPojo> itemList = result.getAttach();
						// Example: with a page size of 10, a full page of 10 moves page forward
						// and keeps hasMore true, while 4 items end paging.
						if (itemList.size() > 0) {
							// a page with fewer than 10 items is the last one
							if (itemList.size() < Const.page_size) {
								hasMore = false;
							} else {
								hasMore = true;
							}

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

	public abstract void loadData();

	/**
	 * Restarts the screen with the same Intent, so the new instance starts again from page 1 with
	 * fresh state.
	 */
	public void reload() {
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	/**
	 * Unlike reload, this keeps the current instance and clears the adapter before loadData asks
	 * for page 1 again.
	 */
	public void refresh() {
		page = 1;
		hasMore = true;
		adapter.clearAll();
		adapter.notifyDataSetChanged();
		loadData();
	}

}
