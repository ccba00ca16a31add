/*
 * Lists the questions the signed-in user has asked, using the list machinery of
 * BaseList2FragmentActivity. Setup is deferred to the first onResume; later resumes reload the
 * data, so the list is refreshed on return from a detail page. Tapping a row opens
 * CommonWebViewActivity on that topic's detail URL, with sharing enabled. More rows are fetched
 * from myTopicList.do with no parameters.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseList2FragmentActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;

public class My12333QuestionList extends BaseList2FragmentActivity {
	/**
	 * Set to true at the end of initView, so init runs once and every later onResume takes the
	 * reload path.
	 */
	private boolean inited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!inited)
			initView();
		else
			reloadData();
	}

	public void initView() {
		super.init("我提的问题列表",
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						ListItemPojo item = listAdapter.get(position);
						// Guards against listAdapter.get returning null for the tapped position,
						// in which case a "无此项目" toast is shown and no page opens.
						if (item == null) {
							Toast.makeText(My12333QuestionList.this, "无此项目",
									Toast.LENGTH_SHORT).show();
							return;
						}
						Intent i = new Intent(My12333QuestionList.this,
								CommonWebViewActivity.class);
						i.putExtra("EnableJavascript", true);
						// The item id goes both into the detail URL query and into the "id" extra.
						i.putExtra("HtmlFile", ApiClient
								.ihrssApiUrl("/knowledge/topicDetail.do?id="
										+ item.getId()));
						i.putExtra("SubTitle", "12333问答详细");
						i.putExtra("isShareable", true);
						i.putExtra("shareTitle", "12333问题:" + item.getTitle());
						i.putExtra("id", item.getId());
						startActivity(i);
					}
				});
		mNavFragment.hideRightBtn();
		inited = true;
	}

	@Override
	public void loadMoreData() {
		loadData("/my/knowledge/myTopicList.do",null);
	}
}
