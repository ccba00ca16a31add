/*
 * Lists organizations filtered by a category id and a keyword taken from the launching intent, and
 * opens an organization's detail page in a web view when a row is tapped. init wires the list to
 * the row click handler. loadMoreData supplies the endpoint and filters that loadData fetches.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.R;
import com.lh.ihrss.activity.base.BaseList2FragmentActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;

public class OrgizationList extends BaseList2FragmentActivity {
	private String cateId;
	private String keyword;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);

		// Bundle.getString returns null for a missing key; the organization search in
		// SearchActivity passes only keyword, so cateId is null on that path.
		cateId = getIntent().getExtras().getString("cateId");
		keyword = getIntent().getExtras().getString("keyword");

		init("人社机构列表", new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				final ListItemPojo item = listAdapter
						.get(position);
				// listAdapter.get may yield null for the tapped position, and the user then gets a
				// toast instead of a navigation.
				if (item == null) {
					Toast.makeText(OrgizationList.this, "无此项目",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent i = new Intent(OrgizationList.this,
							CommonWebViewActivity.class);
					i.putExtra("EnableJavascript", true);
					// The page URL is the API URL for /org/orgDetail.do with the item's id as
					// query parameter; the id is also passed separately, alongside a share title
					// built from the item title.
					String htmlfile = ApiClient
							.ihrssApiUrl("/org/orgDetail.do?id=" + item.getId());
					i.putExtra("HtmlFile", htmlfile);
					i.putExtra("SubTitle", "人社机构详细");
					i.putExtra("isShareable", true);
					i.putExtra("shareTitle", "人社机构:" + item.getTitle());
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
		loadData("/org/orgList.do", params);
	}
}
