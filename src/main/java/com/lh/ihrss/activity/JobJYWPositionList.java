/*
 * Lists job postings from /ncjy_post/list.do, filtered by salary, education, position and keyword
 * values taken from the launching intent. BaseList2FragmentActivity's init receives the screen
 * title and the row click listener. The loadMoreData override sends the stored filters through
 * loadDataFullPath. Tapping a row opens CommonWebViewActivity on that posting's
 * /ncjy_post/postInfo.do page, with JavaScript and sharing enabled.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseList2FragmentActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;

/**
 * 就业网职位信息列表
 */
public class JobJYWPositionList extends BaseList2FragmentActivity{
	
	private String salary;
	private String education;
	private String position;
	private String keyword;
	
	private final static String tag="JobJYWPositionList";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_common_list);
		
		// The extras Bundle must exist, but any single filter may be absent and stay null.
		// String.valueOf logs such a value as "null".
		salary=this.getIntent().getExtras().getString("salary");//获取薪资
		education=this.getIntent().getExtras().getString("education");//获取学历
		position=this.getIntent().getExtras().getString("position");//工作类型
		keyword=this.getIntent().getExtras().getString("keyword");//关键字
		
		Log.v(tag, String.valueOf(salary));
		Log.v(tag, String.valueOf(education));
		Log.v(tag, String.valueOf(position));
		Log.v(tag, String.valueOf(keyword));

		init("就业网职位信息列表", new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Here the parameter position shadows the field and is the row index passed to
				// listAdapter.get. A null item produces the toast "无此项目" instead of a launch.
				ListItemPojo item = listAdapter.get(position);
				if(item == null){
					Toast.makeText(JobJYWPositionList.this, "无此项目", Toast.LENGTH_SHORT).show();
				}else{
					Intent i = new Intent(JobJYWPositionList.this,CommonWebViewActivity.class);
					i.putExtra("EnableJavascript", true);
					// The detail URL ends with the item id, and the same id is also passed
					// separately as the "id" extra.
					i.putExtra("HtmlFile", ApiClient.ihrssApiUrl("/ncjy_post/postInfo.do?id="+item.getId()));
					i.putExtra("SubTitle", "就业网职位详细");
					i.putExtra("isShareable", true);
					i.putExtra("shareTitle", "招聘职位:"+item.getTitle());
					i.putExtra("id", item.getId());
					startActivity(i);
				}
			}
		});
		
		
		//隐藏右侧按钮（占位）
		mNavFragment.hideRightBtn();
	}
	
	@Override
	public void loadMoreData() {
		RequestParams params = new RequestParams();
		
		// The position field is sent under the key jobType, not position.
		params.put("salary", salary);
		//学历
		params.put("education", education);
		//工作类型
		params.put("jobType", position);
		//关键字
		params.put("keyword", keyword);
		
		loadDataFullPath(ApiClient.ihrssApiUrl("/ncjy_post/list.do"), params);
	}

}
