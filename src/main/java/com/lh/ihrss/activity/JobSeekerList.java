/*
 * Lists job seekers of one type, filtered by position id, gender, age period, rank and keyword
 * from the launching intent. positionType sets the title: 2 gives 家政服务, 3 gives 学生兼职, and any
 * other value gives 散工超市. The same int is sent as seekerType with every list request and appended
 * to each detail URL. Tapping an item opens CommonWebViewActivity on /job/seekerDetail.do for that
 * item.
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
 * 企业招聘求职者列表
 */
public class JobSeekerList extends BaseList2FragmentActivity{
	
	private int positionType;
	private String positionId;
	private String gender;//性别
	private String agePeriod;//年龄段
	private String rank;//职称
	private String keyword;//关键字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_common_list);
		
		// getInt returns 0 when the key is missing, so such an intent falls through to the 散工超市
		// title.
		positionType = this.getIntent().getExtras().getInt("positionType");
		positionId = this.getIntent().getExtras().getString("positionId");
		gender = this.getIntent().getExtras().getString("gender");
		agePeriod = this.getIntent().getExtras().getString("agePeriod");
		rank = this.getIntent().getExtras().getString("rank");//职称
		keyword = this.getIntent().getExtras().getString("keyword");
		

		String title;
		if (positionType == 2) {
			title = "家政服务";
		} else if (positionType == 3) {
			title = "学生兼职";
		} else {
			title = "散工超市";
		}
		// The anonymous listener captures this final copy and uses it to build the detail screen's
		// subtitle.
		final String titleCopy=title;
		

		init(title + "列表", new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListItemPojo item = listAdapter.get(position);
				if(item == null){
					Toast.makeText(JobSeekerList.this, "无此项目", Toast.LENGTH_SHORT).show();
				}else{
					Intent i = new Intent(JobSeekerList.this,CommonWebViewActivity.class);
					i.putExtra("jobSeekerType", positionType);
					i.putExtra("EnableJavascript", true);
					// For example, item id 15 with positionType 2 produces
					// "/job/seekerDetail.do?id=15&seekerType=2", which ApiClient.ihrssApiUrl then
					// turns into the full URL.
					i.putExtra("HtmlFile", ApiClient.ihrssApiUrl("/job/seekerDetail.do?id="+item.getId()+"&seekerType="+positionType));
					i.putExtra("SubTitle", titleCopy+"详细");
					i.putExtra("isShareable", true);
					i.putExtra("shareTitle", "求职者:"+item.getTitle());
					i.putExtra("id", item.getId());
					startActivity(i);
				}
			}
		});
		

		// 隐藏右侧按钮（占位）
		mNavFragment.hideRightBtn();
		
	}
	
	@Override
	public void loadMoreData() {
		RequestParams params = new RequestParams();
		
		// 工作类别（2:家政服务,3:学生兼职,其他:散工超市）
		params.put("seekerType",String.valueOf(positionType));
		// String filters that came in absent are still put here as null values; what RequestParams
		// does with them is up to that class.
		params.put("positionId", positionId);
		//性别
		params.put("gender", gender);
		//年龄段
		params.put("agePeriod", agePeriod);
		//职称
		params.put("rank", rank);
		//关键字
		params.put("keyword", keyword);
		
		loadDataFullPath(ApiClient.ihrssApiUrl("/job/seekerList.do"), params);
	}

}
