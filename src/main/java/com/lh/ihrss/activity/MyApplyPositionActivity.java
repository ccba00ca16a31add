/*
 * Lists the positions the user has applied for, fetched from a fixed absolute hr3 address rather
 * than a URL built by ApiClient. Tapping a row opens that position's detail page, marked as
 * already applied.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lh.common.util.ToastUtil;
import com.lh.ihrss.activity.base.BaseListActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;

public class MyApplyPositionActivity extends BaseListActivity {
	@Override
	public void loadData() {
		// The address is absolute and fixed, so it does not follow the base URL that ApiClient
		// uses for the other lists.
		loadPage("http://www.jobsite.example/hr3/api/my/hr/myApplyPositionList.do", null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		
		initList("我申请的职位", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItemPojo pojo = adapter.getItem(position);
                if (pojo == null) {
                    ToastUtil.show(MyApplyPositionActivity.this, "无此项目");
                } else {
                    // Unlike the other list screens, this detail intent sets is_applied and leaves
                    // out the JavaScript and sharing extras.
                    Intent intent = new Intent(MyApplyPositionActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("html_url", "http://www.jobsite.example/hr3/api/post/postDetail.do?id=" + pojo.getId());
                    intent.putExtra("sub_title", "职位详细");
                    intent.putExtra("is_applied", true);
                    
                    startActivity(intent);
                }
            }
        });
		
		refresh();
	}
}
