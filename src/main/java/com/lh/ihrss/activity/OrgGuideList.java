/*
 * Shows a paged list of service guides filtered by the category id and keyword from the intent
 * extras. The inherited init and loadData from BaseList2FragmentActivity handle setup and
 * fetching. A tap opens the guide's detail page in CommonWebViewActivity with JavaScript on and
 * sharing enabled.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseList2FragmentActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;

public class OrgGuideList extends BaseList2FragmentActivity {
	private String cateId;
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);

		// The launching intent must carry extras, because getExtras() is dereferenced directly.
		cateId = getIntent().getExtras().getString("cateId");
		keyword = getIntent().getExtras().getString("keyword");

		init("办事指南信息列表", new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is looked up by list position in the inherited listAdapter. A null
				// result shows a toast.
				ListItemPojo item = listAdapter.get(position);
				if (item == null) {
					Toast.makeText(OrgGuideList.this, "无此项目", Toast.LENGTH_SHORT).show();
				} else {
					Intent i = new Intent(OrgGuideList.this, CommonWebViewActivity.class);
					i.putExtra("EnableJavascript", true);
					// The detail path appends the item id. For example, id 8 gives
					// "/guide/guideDetail.do?id=8", resolved through ApiClient.ihrssApiUrl.
					i.putExtra("HtmlFile", ApiClient.ihrssApiUrl("/guide/guideDetail.do?id=" + item.getId()));
					i.putExtra("SubTitle", "办事指南流程详细");
					// isShareable and shareTitle let the web view offer sharing under a title
					// built from the item's title.
					i.putExtra("isShareable", true);
					i.putExtra("shareTitle", "办事流程:" + item.getTitle());
					i.putExtra("id", item.getId());
					startActivity(i);
				}
			}
		});
		
		mNavFragment.hideRightBtn();
	}

	@Override
	public void loadMoreData() {
		RequestParams params = new RequestParams();
		params.put("id", cateId);
		params.put("keyword", keyword);

		loadData("/guide/guideList.do", params);
	}
}
