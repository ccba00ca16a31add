/*
 * Base for list screens that page rows of string maps from the server into ListItem_3_Adapter.
 * init builds the list and footer and asks the subclass's loadMoreData for the first page.
 * loadDataFullPath posts currentPage and appends a successful reply, with currentPage and
 * haveMoreData as the shared paging state.
 */
package com.lh.ihrss.fragment.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpFootViewHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.CommonMapListResult;
import com.lh.ihrss.ui.list.ListItem_3_Adapter;
import com.lh.ihrss.ui.list.MyFootView;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 这是针对具有3个 item 的result情况
 * </p>
 * 
 */
public abstract class BaseList3Fragment extends Fragment {
	protected ListView listView;
	protected ListItem_3_Adapter listAdapter;
	protected TextView listEmptyTextView;

	protected MyFootView footView;
	protected boolean haveMoreData = true;
	
	/**
	 * Number of the next page to request; it starts at 1 and grows only after a successful
	 * non-empty reply.
	 */
	protected int currentPage = 1;

	/**
	 * 创建View
	 */
	public View init(LayoutInflater inflater, ViewGroup container,
			AdapterView.OnItemClickListener onItemClickListener) {

		View fragView = inflater.inflate(R.layout.frag_common_list, container, false);

		currentPage = 1;
		haveMoreData = true;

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
		// Passing false for isSelectable keeps the footer from acting as a clickable list row, so
		// only its load-more button loads.
		listView.addFooterView(footView, null, false);

		listEmptyTextView = (TextView) fragView.findViewById(android.R.id.empty);
		listAdapter = new ListItem_3_Adapter(getActivity());

		listView.setAdapter(listAdapter);

		// With no listener given, each row tap toggles that row between expanded and collapsed
		// through mOnItemClickListener.
		if (onItemClickListener != null)
			listView.setOnItemClickListener(onItemClickListener);
		else
			listView.setOnItemClickListener(mOnItemClickListener);

		// The first page is requested before init returns, so whatever the subclass's loadMoreData
		// uses must already be set when init is called.
		loadMoreData();
		return fragView;

	}

	protected AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ImageView arrow = (ImageView) view.findViewById(R.id.arrow_image);
			TextView content = (TextView) view.findViewById(R.id.content);

			// Expanded state is kept per position in the adapter: collapsed rows show 2 lines and
			// expanded ones up to 100, with the arrow flipped to match.
			if (!listAdapter.isExpanded(position)) {
				content.setMaxLines(100);
				arrow.setImageResource(R.drawable.arrow_up);
				listAdapter.setExpanded(position, true);
			} else {
				content.setMaxLines(2);
				arrow.setImageResource(R.drawable.arrow_down);
				listAdapter.setExpanded(position, false);
			}
		}
	};

	/***
	 * 加载更多数据
	 */
	abstract public void loadMoreData();

	/**
	 * 加载一页数据
	 * 
	 * @param url
	 */
	public void loadDataFullPath(String url, RequestParams params) {

		if (null == params) {
			params = new RequestParams();
		}
		// The page number is written into the caller's params, replacing any earlier page value if
		// the same object is reused.
		params.put("page", String.valueOf(currentPage));
		ApiClient.postFullUrl(
				url,
				params,
				new AsyncHttpFootViewHandler<CommonMapListResult>(getActivity(),
						footView, CommonMapListResult.class) {

					@Override
					public boolean process(CommonMapListResult result) {
						if (result.getCode() == Const.SUCCESS) {
							List<Map<String, String>> list = result.getAttach();

							// Example: with currentPage 1, a full page back sets haveMoreData true
							// and currentPage 2, so the next tap asks for page 2. Fewer than
							// Const.page_size rows sets it false. An empty reply also sets it
							// false and leaves currentPage unchanged.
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
