/*
 * Base for paged list screens whose rows are string maps shown by ListItem_4_Adapter. initView
 * builds the list, footer and empty-text view but requests nothing. reloadData clears the rows,
 * resets to page 1 and calls the subclass's loadMoreData. loadData and loadDataFullPath post
 * currentPage with the caller's params and append a successful reply, moving currentPage and
 * haveMoreData.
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
import com.lh.ihrss.api.json.CommonMapListResult;
import com.lh.ihrss.ui.list.ListItem_4_Adapter;
import com.lh.ihrss.ui.list.MyFootView;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 此基类只包含一个 listView;
 * </p>
 */
public abstract class BaseList4Fragment extends Fragment {
	protected ListView listView;
	protected ListItem_4_Adapter listAdapter;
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
		listView.addFooterView(footView, null, false);

		listEmptyTextView = (TextView) fragView.findViewById(android.R.id.empty);
		// A tap on the empty text calls loadMoreData without checking haveMoreData, so it asks
		// again even after an empty reply.
		listEmptyTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMoreData();
			}
		});

		listAdapter = new ListItem_4_Adapter(getActivity());

		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(onItemClickListener);
		return fragView;

	}
	
	/**
	 * Resetting currentPage and haveMoreData before loadMoreData makes the request send page 1,
	 * and clearing first keeps old rows from mixing with the new first page.
	 */
	public void reloadData() {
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
		// Runs url through ApiClient.ihrssApiUrl, then loads exactly as loadDataFullPath does.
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
		// The caller's params object receives the page value, replacing any earlier one when the
		// same object is reused.
		params.put("page", String.valueOf(currentPage));
		ApiClient.postFullUrl(
				url,
				params,
				new AsyncHttpFootViewHandler<CommonMapListResult>(getActivity(),
						footView, CommonMapListResult.class) {
					@Override
					public boolean process(CommonMapListResult result) {
						// A non-success code changes no paging state and returns haveMoreData as
						// it was.
						if (result.getCode() == Const.SUCCESS) {
							List<Map<String, String>> list = result.getAttach();

							// Example: with currentPage 1, a full page sets haveMoreData true and
							// currentPage 2, so the next request asks for page 2. A shorter page
							// sets it false. An empty reply sets it false without advancing
							// currentPage.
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
