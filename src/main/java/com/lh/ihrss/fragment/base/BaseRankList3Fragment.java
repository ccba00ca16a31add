/*
 * Provides a base list fragment that loads pages of rows from a server into a ListItem_3_Adapter,
 * with a footer button to fetch the next page. Subclasses implement loadMoreData to build their
 * request and call loadDataFullPath, which sends currentPage and then advances it. currentPage and
 * haveMoreData are shared by the footer button, reloadData and each response handler. initView
 * must run before any load or reload, because it creates listView, footView and listAdapter. An
 * optional long-press flow confirms a deletion, posts it to the server, and reloads from page 1
 * once the user acknowledges success.
 */
package com.lh.ihrss.fragment.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpFootViewHandler;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.CommonMapListResult;
import com.lh.ihrss.ui.list.ListItem_3_Adapter;
import com.lh.ihrss.ui.list.MyFootView;

import java.util.List;
import java.util.Map;

public abstract class BaseRankList3Fragment extends Fragment {

	protected ListView listView;
	protected TextView listEmptyTextView;
	protected ListItem_3_Adapter listAdapter;
	protected MyFootView footView;
	/**
	 * Starts true and is cleared when a page comes back empty or short; the footer button then
	 * does nothing until reloadData sets it again.
	 */
	protected boolean haveMoreData = true;
	/**
	 * Holds the page number the next request will send; it starts at 1 and is only incremented
	 * after a non-empty page is added.
	 */
	protected int currentPage = 1;

	/**
	 * When onItemClickListener is null, the default expand/collapse toggle in mOnItemClickListener
	 * is used. The delete dialog is installed only when enableDelete is true.
	 */
	public View initView(LayoutInflater inflater, ViewGroup container, AdapterView.OnItemClickListener onItemClickListener,
			boolean enableDelete) {
		View fragView = inflater.inflate(R.layout.frag_common_list, container, false);

		listView = (ListView) fragView.findViewById(android.R.id.list);

		footView = new MyFootView(getActivity());
		footView.setStatus(1);
		footView.getBtnLoadMore().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (haveMoreData) {
					loadMoreData();
				}
			}
		});

		// Passing false makes the footer unselectable, so taps on it are handled only by its
		// load-more button.
		listView.addFooterView(footView, null, false);
		listEmptyTextView = (TextView) fragView.findViewById(android.R.id.empty);
		listAdapter = new ListItem_3_Adapter(getActivity());
		listView.setAdapter(listAdapter);
		if (onItemClickListener != null) {
			listView.setOnItemClickListener(onItemClickListener);
		} else {
			listView.setOnItemClickListener(mOnItemClickListener);
		}
		if (enableDelete) {
			// set delete listener
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long rowId) {

					new AlertDialog.Builder(getActivity()).setTitle("请确认").setMessage("确定删除吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The footer sits after all rows, so a row's position matches
									// its index in the adapter's id list. The cast requires that
									// the list holds Strings.
									String id = (String) listAdapter.getIdList().get(position);
									deleteRank(id);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
					// Returning true consumes the long press, so the row's click listener does not
					// also fire.
					return true;
				}
			});
		}
		return fragView;
	}

	protected AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ImageView arrow = (ImageView) view.findViewById(R.id.arrow_image);
			TextView content = (TextView) view.findViewById(R.id.content);

			// Toggles between a two-line collapsed view and up to 100 lines; the adapter keeps the
			// expanded state per position.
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

	/**
	 * The old rows are cleared and the list refreshed before the first page is requested, so stale
	 * rows are not shown while it loads.
	 */
	public void reloadData() {
		currentPage = 1;
		haveMoreData = true;
		listAdapter.clearAll();
		listAdapter.notifyDataSetChanged();
		loadMoreData();
	}

	// 删除
	public void deleteRank(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		ApiClient.post("/my/job/deleteRank.do", params, new AsyncHttpWithProgressHandler<CommonResult>(
				getActivity(), "正在删除评价……", CommonResult.class) {

			@Override
			public void process(CommonResult result) {
				if (result.getCode() == Const.SUCCESS) {
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("删除评论成功!")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// The reload runs only after the user dismisses the success
									// dialog, so the deleted row stays visible until then.
									reloadData();
								}
							}).show();
				} else {
					Toast.makeText(getActivity(), "删除错误" + result.getInfo(), Toast.LENGTH_SHORT).show();
				}
			}
		}, getActivity());
	}

	/**
	 * Implementations build their request parameters and call loadDataFullPath; the footer button
	 * and reloadData both call it.
	 */
	abstract public void loadMoreData();

	public void loadDataFullPath(String urlSubPath, RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}
		// A caller's params object gains or overwrites the "page" key here.
		params.put("page", String.valueOf(currentPage));

		ApiClient.postFullUrl(urlSubPath, params, new AsyncHttpFootViewHandler<CommonMapListResult>(getActivity(), footView,
				CommonMapListResult.class) {

			@Override
			public boolean process(CommonMapListResult result) {
				// On a non-success code, the rows, the page counter and the flag are all left
				// unchanged.
				if (result.getCode() == Const.SUCCESS) {
					List<Map<String, String>> list = result.getAttach();
					if (list.size() > 0) {
						// With a page size of 10, a reply of 10 rows keeps loading enabled and
						// moves currentPage from 1 to 2; a reply of 7 rows is added but ends
						// further loading.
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
				}
				return haveMoreData;
			}
		}, getActivity());
	}

}
