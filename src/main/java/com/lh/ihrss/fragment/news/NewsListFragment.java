/*
 * Shows a paged list of news articles for the category passed in as "cateId". loadMoreData posts
 * the category and currentPage to /article/list.do; a successful non-empty reply appends items to
 * the adapter and advances the page. The footer button asks for the next page while haveMoreData
 * is true, and tapping an item opens CommonWebViewActivity on that article's detail URL.
 */
package com.lh.ihrss.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpFootViewHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.activity.CommonWebViewActivity;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.ListItemPojoResult;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.ui.list.ListItem_1_Adapter;
import com.lh.ihrss.ui.list.MyFootView;

import java.util.List;

public class NewsListFragment extends Fragment {

	private String tag = NewsListFragment.class.getSimpleName();

	private ListView listView;
	private MyFootView footView;
	private ListItem_1_Adapter listAdapter;
	private boolean haveMoreData = true;
	private int currentPage = 1;
	private int categoryId = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.i(tag, "on create view");

		// Paging state is reset whenever the view is rebuilt, matching the new empty adapter
		// created below.
		currentPage = 1;
		haveMoreData = true;

		// getArguments() must not be null here; with no "cateId" the request is still sent with id
		// "-1".
		categoryId = getArguments().getInt("cateId", -1);

		View fragView = inflater.inflate(R.layout.frag_common_list, container, false);
		listView = (ListView) fragView.findViewById(android.R.id.list);

		footView = new MyFootView(getActivity());
		footView.setStatus(1);
		footView.getBtnLoadMore().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (haveMoreData) {
					loadMoreData();
				}
			}
		});
		// Added as not selectable, so taps on the footer row reach only its load-more button and
		// never the item listener.
		listView.addFooterView(footView, null, false);
		listAdapter = new ListItem_1_Adapter(getActivity());
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ListItemPojo item = listAdapter.get(position);

				if (item == null) {
					Toast.makeText(getActivity(), "无此新闻", Toast.LENGTH_SHORT).show();
				} else {
					Intent i = new Intent(getActivity(), CommonWebViewActivity.class);

					// 设置分享信息
					i.putExtra("isShareable", true);
					i.putExtra("shareTitle", item.getTitle());
					i.putExtra("EnableJavascript", true);

					// The article id is appended to the path, so id 42 gives
					// "/article/detail.do?id=42" before ApiClient.ihrssApiUrl turns it into a full
					// address.
					i.putExtra("HtmlFile", ApiClient.ihrssApiUrl("/article/detail.do?id=" + item.getId()));
					i.putExtra("SubTitle", "新闻详细");

					startActivity(i);
				}
			}
		});

		// 请求数据
		loadMoreData();

		return fragView;
	}

	public void loadMoreData() {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(categoryId));

		loadData("/article/list.do", params);
	}

	public void loadData(String url, RequestParams params) {

		if (params == null) {
			params = new RequestParams();
		}

		// currentPage only advances after a successful non-empty reply, so a failed request asks
		// for the same page again next time.
		params.put("page", String.valueOf(currentPage));
		ApiClient.post(url, params, new AsyncHttpFootViewHandler<ListItemPojoResult>(getActivity(), footView, ListItemPojoResult.class) {

			@Override
			public boolean process(ListItemPojoResult result) {
				if (result.getCode() == Const.SUCCESS) {
					List<ListItemPojo> list = result.getAttach();
					if (list.size() > 0) {

						// A short page marks the end; a full page assumes more, so when the total
						// is an exact multiple of Const.page_size the next request comes back
						// empty and turns haveMoreData off there.
						if (list.size() < Const.page_size) {
							haveMoreData = false;
						} else {
							haveMoreData = true;
						}

						currentPage++;
						listAdapter.addAll(list);
						listAdapter.notifyDataSetChanged();
					} else {
						haveMoreData = false;
					}
					// A reply whose code is not Const.SUCCESS leaves both haveMoreData and
					// currentPage unchanged.
					return haveMoreData;
				}
				return haveMoreData;
			}
		}, getActivity());
	}
}
