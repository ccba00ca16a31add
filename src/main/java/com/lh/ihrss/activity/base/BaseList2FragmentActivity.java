/*
 * Abstract paged list screen with a nav bar, a ListView, a load-more footer and a tappable empty
 * view. init wires the views and calls reloadData, which resets paging, clears the adapter and
 * calls the subclass's loadMoreData. loadData or loadDataFullPath then posts the current page, and
 * the reply callback appends items, advances currentPage and updates haveMoreData. The content
 * layout must already hold the navbar fragment, android.R.id.list and android.R.id.empty when init
 * runs.
 */
package com.lh.ihrss.activity.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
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
import com.lh.ihrss.fragment.NavBarFragment;
import com.lh.ihrss.ui.list.ListItem_2_Adapter;
import com.lh.ihrss.ui.list.MyFootView;

import java.util.List;

/**
 * @ClassName IHRSS - BaseList2FragmentActivity
 * @Description 抽象的 列表页面，里面包含了 导航栏，列表listView
 */
public abstract class BaseList2FragmentActivity extends FragmentActivity {
	protected NavBarFragment mNavFragment;
	protected ListView listView;
	protected TextView listEmptyTextView;
	protected MyFootView footView;
	protected ListItem_2_Adapter listAdapter;

	/**
	 * Set false by a short or empty page; only the footer button checks it before loading more.
	 */
	protected boolean haveMoreData = true;
	/**
	 * Advances only after a successful non-empty reply, so a failed or empty request asks for the
	 * same page next time.
	 */
	protected int currentPage = 1;

	/** 刷新 */
	public void refresh(){
		// Finishes and relaunches with the same Intent, so the list, paging and views all start
		// fresh.
		Intent i = this.getIntent();
	    this.finish();
	    this.startActivity(i);
	}

	/** 初始化方法 */
	public void init(String title,AdapterView.OnItemClickListener onItemClickListener){

		mNavFragment = (NavBarFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);
		mNavFragment.init(title);
		// listView
		listView = (ListView) this.findViewById(android.R.id.list);
		// footView
		footView = new MyFootView(this);
		footView.setStatus(1);
		footView.getBtnLoadMore().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (haveMoreData) {
					loadMoreData();
				}
			}
		});

		// Added before setAdapter because older ListView versions reject footers added afterwards;
		// false makes the footer unselectable.
		listView.addFooterView(footView, null, false);
		//添加emptyView
	    listEmptyTextView = (TextView) this.findViewById(android.R.id.empty);
	    listView.setEmptyView(listEmptyTextView);
	    listEmptyTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	// Retries without checking haveMoreData, since the empty view is what shows when
		    	// nothing has loaded.
		    	loadMoreData();
			}
		});
		//设置adapter
		listAdapter = new ListItem_2_Adapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(onItemClickListener);
		// Called last so the adapter and footer exist before the first reply arrives.
		reloadData();
	}

	/** 重新加载加载第一页 */
	public void reloadData(){
		// 默认页为1
		currentPage = 1;
		//reset 默认有更多的数据
		haveMoreData = true;
		// 清空列表
		listAdapter.clearAll();
		listAdapter.notifyDataSetChanged();
		//loadData
		loadMoreData();
	}
	public void setListOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
		listView.setOnItemLongClickListener(listener);
	}

	/** 抽象的加载更多数据的方法 */
	public abstract void loadMoreData();

	/**
	 * 加载数据通用方法
	 * @apiUrl apiUrl ， 非全路径
	 * @param params
	 */
	public void loadData(String apiUrl,RequestParams params){
		loadDataFullPath(ApiClient.ihrssApiUrl(apiUrl), params);
	}
	/**
	 * 加载数据通用方法
	 * @apiUrl apiUrl ， 完整路径
	 * @param params
	 */
	public void loadDataFullPath(String fullPathUrl ,RequestParams params){
		//参数
		if (params == null) {
			params = new RequestParams();
		}
		// Written into the caller's params object, replacing any page value it already held.
		params.put("page", String.valueOf(currentPage));

		ApiClient.postFullUrl(fullPathUrl, params, new AsyncHttpFootViewHandler<ListItemPojoResult>(this,footView,ListItemPojoResult.class) {

			@Override
			public boolean process(ListItemPojoResult listItemResult) {

				if (listItemResult.getCode() == 0) {
					// list
					List<ListItemPojo> list = listItemResult.getAttach();
					// Example: with a page size of 10, a 7-item reply ends paging, while a 10-item
					// reply keeps it open even if the server has nothing more.
					if (list.size()>0) {
						// 不足一页时，没有更多数据
						if (list.size() < Const.page_size){
							haveMoreData = false;
						} else {
							haveMoreData = true;
						}
						// 当前页+1
						currentPage ++;
						listAdapter.addAll(list);

						//刷新列表
						listAdapter.notifyDataSetChanged();
					} else {
						haveMoreData = false;
					}
				}
				// A non-zero code leaves haveMoreData as it was and returns it unchanged.
				return haveMoreData;
			}
		},this);
	}
}
