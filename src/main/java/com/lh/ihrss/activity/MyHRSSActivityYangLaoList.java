/*
 * Shows a fixed list of pension insurance records taken from DataUtil.getYangLaoList() in a
 * ListItem_2_Adapter, with a back button and no right button in the nav bar. Tapping a row opens
 * DetailCommonActivity on the local page "my_yanglao_detail.html" and passes the row id.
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

public class MyHRSSActivityYangLaoList extends FragmentActivity {
	protected NavBarFragment mNavFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_yanglao_list);
		// The nav bar fragment comes from the layout, so it must be looked up after
		// setContentView.
		mNavFragment = (NavBarFragment) 
				getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);
		mNavFragment.init("养老保险记录");
		mNavFragment.showBackBtn();
		mNavFragment.hideRightBtn();
			
		ListView listView = (ListView) findViewById(R.id.list_view); 
		ListItem_2_Adapter adapter = new ListItem_2_Adapter(this, DataUtil.getYangLaoList()); 
		listView.setAdapter(adapter); 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
	        @Override  
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	Intent i = new Intent(MyHRSSActivityYangLaoList.this, DetailCommonActivity.class);
	        	// The id is the adapter's row id, a long, so the receiving activity has to read
	        	// "id" as a long extra.
	        	i.putExtra("id", id);
	        	i.putExtra("EnableJavascript", true);
	        	i.putExtra("HtmlFile", "my_yanglao_detail.html");
	        	i.putExtra("SubTitle", "养老记录详细");
	        	startActivity(i);
	        }
		});
	}
}
