/*
 * Base for paged list screens whose rows are ListItemPojo objects shown by ListItem_7_Adapter.
 * initView builds the list, footer and empty-text view and ends with reloadData, so the first page
 * is requested at once. loadData and loadDataFullPath post currentPage with the caller's params
 * and append a successful reply, moving currentPage and haveMoreData.
 */
package com.lh.ihrss.fragment.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpFootViewHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.ListItemPojoResult;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.ui.list.ListItem_7_Adapter;
import com.lh.ihrss.ui.list.MyFootView;

import java.util.List;

/**
 * <p>
 * 加载数据的listview
 * </p>
 *
 */
public abstract class BaseList7Fragment extends Fragment {
	protected ListView listView;
	protected ListItem_7_Adapter listAdapter;
	protected TextView listEmptyTextView;

	protected MyFootView footView;
	protected boolean haveMoreData = true;
	
	protected int currentPage = 1;

	/**
	 * 创建View
	 */
	public View initView(LayoutInflater inflater, ViewGroup container, AdapterView.OnItemClickListener onItemClickListener) {

		View fragView = inflater.inflate(R.layout.frag_common_list, container, false);

		listView = (ListView) fragView.findViewById(android.R.id.list);
		footView = new MyFootView(getActivity());
		footView.setStatus(1);
		footView.getBtnLoadMore().setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if (haveMoreData)
							loadMoreData();
					}
				});
		// Passing false for isSelectable keeps the footer from acting as a clickable row, so only
		// its load-more button loads.
		listView.addFooterView(footView, null, false);
		listEmptyTextView = (TextView) fragView.findViewById(android.R.id.empty);
		listEmptyTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMoreData();
			}
		});

		listAdapter = new ListItem_7_Adapter(getActivity());
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(onItemClickListener);

		// This calls the subclass's loadMoreData while initView is still running, so anything it
		// uses must be set before initView is called.
		reloadData();

		return fragView;
	}
	
	/***
	 * refresh
	 */
	public void reloadData() {
		// Resetting before clearing and loading makes the request send page 1 with an empty
		// adapter.
		currentPage = 1;
		haveMoreData = true;

		listAdapter.clearAll();
		listAdapter.notifyDataSetChanged();
		loadMoreData();
	}
	
	public void setListOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
		listView.setOnItemLongClickListener(l);
	}

	/***
	 * 加载更多数据
	 */
	abstract public void loadMoreData();

	
	/**
	 * 请求网络
	 * @param url
	 * @param params
	 */
	public void loadData(String url, RequestParams params){
		loadDataFullPath(ApiClient.ihrssApiUrl(url), params);
	}

	/**
	 * 加载一页数据
	 * 
	 * @param url
	 */
	public void loadDataFullPath(String url, RequestParams params) {

		if (null == params) {
			params = new RequestParams();
		}
		// Writes the page into the caller's params, replacing any earlier page value when the same
		// object is reused.
		params.put("page", String.valueOf(currentPage));
		ApiClient.postFullUrl(
				url,
				params,
				new AsyncHttpFootViewHandler<ListItemPojoResult>(getActivity(),
						footView, ListItemPojoResult.class) {
					@Override
					public boolean process(ListItemPojoResult result) {
						if (result.getCode() == Const.SUCCESS) {
							List<ListItemPojo> list = result.getAttach();

							// Example: with currentPage 1, a full page sets haveMoreData true and
							// currentPage 2, and a shorter page sets it false. An empty reply also
							// sets it false without advancing, and a non-success code changes
							// nothing.
							if (list.size() > 0) {

								if (list.size() < Const.page_size) {
									haveMoreData = false;
								} else {
									haveMoreData = true;
								}
								currentPage ++;

								listAdapter.addAll(list);

								listAdapter.notifyDataSetChanged();
							} else {
								haveMoreData = false;
							}
						}
						return haveMoreData;
					}
				}, getActivity());

	}


}
