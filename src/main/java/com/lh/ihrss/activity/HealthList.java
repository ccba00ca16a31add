/*
 * Shows one of three health record lists, chosen by the healthType extra, and opens a tapped row's
 * detail page in the shared web view screen. onCreate maps the type to a title plus list and
 * detail endpoints, which loadMoreData and the item click listener then reuse.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lh.ihrss.ApiClient;
import com.lh.ihrss.R;
import com.lh.ihrss.activity.base.BaseList7FragmentActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;

public class HealthList extends BaseList7FragmentActivity {

	private String detailUrl = null;
	private String listUrl = null;

	private String title;
	private int healthType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);

		// Values 1, 2 and 3 select the three record kinds; any other value keeps the default title
		// and leaves both endpoints null.
		healthType = getIntent().getExtras().getInt("healthType");
		title = "健康档案";
		if (healthType == 1) {
			title = "体检信息";
			listUrl = "/my/health/tijianList.do";
			detailUrl = "/my/health/tijianDetail.do";
		} else if (healthType == 2) {
			title = "门诊信息";
			listUrl = "/my/health/menzhenList.do";
			detailUrl = "/my/health/menzhenDetail.do";
		} else if (healthType == 3) {
			title = "住院信息";
			listUrl = "/my/health/zhuyuanList.do";
			detailUrl = "/my/health/zhuyuanDetail.do";
		}

		// For example, healthType 2 gives the header 门诊信息列表 and, on tap, the subtitle 门诊信息详细.
		init(title + "列表", new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListItemPojo item = listAdapter.get(position);
				if (item == null) {
					Toast.makeText(HealthList.this, "无此项目", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent i = new Intent(HealthList.this,
							CommonWebViewActivity.class);
					i.putExtra("EnableJavascript", true);
					// The detail page is addressed by the row's id as a query parameter, e.g. id
					// 42 sends detailUrl + "?id=42" through ihrssApiUrl.
					i.putExtra("HtmlFile", ApiClient.ihrssApiUrl(detailUrl
							+ "?id=" + item.getId()));
					i.putExtra("SubTitle", title + "详细");
					i.putExtra("isShareable", false);
					i.putExtra("id", item.getId());
					startActivity(i);
				}
			}
		});

		mNavFragment.hideRightBtn();
	}

	@Override
	public void loadMoreData() {
		loadData(listUrl, null);
	}

}
