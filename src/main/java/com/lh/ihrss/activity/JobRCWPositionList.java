/*
 * Lists job postings from /ncrc_post/list.do, filtered by salary, education, position and keyword
 * from the launching intent. init from BaseList2FragmentActivity receives the title and the row
 * click listener. The loadMoreData override sends the stored filters through loadDataFullPath.
 * Tapping a row opens CommonWebViewActivity on /ncrc_post/postInfo.do for that item, with
 * JavaScript and sharing enabled.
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

/**
 * 人才网职位信息列表
 */
public class JobRCWPositionList extends BaseList2FragmentActivity{
	
	private String salary;
	private String education;
	private String position;
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_common_list);
		
		// The extras Bundle must exist, but each filter may be absent and stay null.
		salary=this.getIntent().getExtras().getString("salary");//获取薪资
		education=this.getIntent().getExtras().getString("education");//获取学历
		position=this.getIntent().getExtras().getString("position");//工作类型
		keyword=this.getIntent().getExtras().getString("keyword");//关键字

		init("人才网职位信息列表", new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The parameter position shadows the field and is the row index. A null item shows
				// the toast "无此项目" instead of a launch.
				ListItemPojo item = listAdapter.get(position);
				if(item == null){
					Toast.makeText(JobRCWPositionList.this, "无此项目", Toast.LENGTH_SHORT).show();
				}else{
					Intent i = new Intent(JobRCWPositionList.this,CommonWebViewActivity.class);
					i.putExtra("EnableJavascript", true);
					// The item id is appended to the detail URL and also passed as the "id" extra.
					i.putExtra("HtmlFile", ApiClient.ihrssApiUrl("/ncrc_post/postInfo.do?id="+item.getId()));
					i.putExtra("SubTitle", "人才网职位详细");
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
		
		params.put("salary", salary);// 薪资
		//学历
		params.put("education", education);
		//工作类型
		params.put("jobType", position);
		//关键字
		params.put("keyword", keyword);
		
		loadDataFullPath(ApiClient.ihrssApiUrl("/ncrc_post/list.do"), params);
	}

}
