package com.lh.ihrss.fragment.news;

import com.lh.common.asynchttp.RequestParams;

/**
 * 新闻咨询 of one department: the news list of NewsListFragment for the article category given
 * as the int argument dept_id.
 */
public class NewsConsultFragment extends NewsListFragment {

	@Override
	public void loadMoreData() {
		RequestParams params = new RequestParams();
		// A missing dept_id is sent as "-1". The int is sent as text.
		params.put("id", String.valueOf(getArguments().getInt("dept_id", -1)));

		loadData("/article/list.do", params);
	}
}
