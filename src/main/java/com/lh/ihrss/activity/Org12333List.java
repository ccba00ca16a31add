/*
 * Shows a paged list of 12333 topics filtered by the category id and keyword passed in intent
 * extras. Setup and paging are delegated to BaseList2FragmentActivity through init and loadData.
 * Tapping an item opens its detail page in CommonWebViewActivity as a shareable web view, titled
 * with the item's title.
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

public class Org12333List extends BaseList2FragmentActivity {
	private String cateId;
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);

		// getExtras() must not be null here, so the caller has to supply extras. Missing "cateId"
		// or "keyword" keys just give null.
		cateId = getIntent().getExtras().getString("cateId");
		keyword = getIntent().getExtras().getString("keyword");

		init("12333直通车信息列表", new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// listAdapter is inherited. A null item at the tapped position gives a toast
				// instead of opening anything.
				ListItemPojo item = listAdapter.get(position);
				if (item == null) {
					Toast.makeText(Org12333List.this, "无此项目", Toast.LENGTH_SHORT).show();
				} else {
					Intent i = new Intent(Org12333List.this, CommonWebViewActivity.class);
					i.putExtra("EnableJavascript", true);
					// The detail URL comes from the item id. For example, id 5 gives
					// "/knowledge/topicDetail.do?id=5", passed through ApiClient.ihrssApiUrl.
					i.putExtra("HtmlFile", ApiClient.ihrssApiUrl("/knowledge/topicDetail.do?id=" + item.getId()));
					i.putExtra("SubTitle", "12333问答详细");
					i.putExtra("isShareable", true);
					i.putExtra("shareTitle", "12333问题:" + item.getTitle());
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

		loadData("/knowledge/topicList.do", params);
	}
}
