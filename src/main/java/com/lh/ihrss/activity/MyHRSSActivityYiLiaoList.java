/*
 * Shows a fixed list of medical insurance records from DataUtil.getYiLiaoList() in a ListView.
 * Tapping a row opens DetailCommonActivity, which renders a local HTML detail page with JavaScript
 * on, for that row's id.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lh.ihrss.api.DataUtil;
import com.lh.ihrss.fragment.NavBarFragment;
import com.lh.ihrss.ui.list.ListItem_2_Adapter;

public class MyHRSSActivityYiLiaoList extends FragmentActivity {
	protected NavBarFragment mNavFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_yanglao_list);
		// The nav-bar fragment is declared in the layout, so this lookup only finds it after
		// setContentView has inflated that layout.
		mNavFragment = (NavBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);
		mNavFragment.init("医疗保险记录");

		mNavFragment.showBackBtn();
		mNavFragment.hideRightBtn();
		
		ListView listView = (ListView) this.findViewById(R.id.list_view);
		final ListItem_2_Adapter adapter = new ListItem_2_Adapter(this, DataUtil.getYiLiaoList());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(MyHRSSActivityYiLiaoList.this, DetailCommonActivity.class);
				// The id here is the adapter's long row id, not the list position, so the receiver
				// has to read the "id" extra as a long.
				i.putExtra("id", id);
				i.putExtra("EnableJavascript", true);
				i.putExtra("HtmlFile", "my_yiliao_detail.html");
				i.putExtra("SubTitle", "医疗记录详细");
				startActivity(i);
			}
		});
	}

}
