/*
 * Base for screens that have a title, a back button and swipeable tabs. setupTabs puts the
 * fragments and tab names into a MyPagerAdapter, attaches that adapter to the pager from the
 * layout, and then binds the tab indicator to the pager.
 */
package com.lh.ihrss.activity.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.MyViewPager;
import com.lh.ihrss.ui.MyPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class BaseParentActivity extends BaseFragmentActivity {

	protected TabPageIndicator tabIndicator;
	protected MyPagerAdapter pagerAdapter;
	protected MyViewPager viewPager;

	/**
	 * fragments and tabNames are given together to MyPagerAdapter, so the names are expected to
	 * line up with the fragments by index.
	 */
	protected void setupTabs(String title, List<Fragment> fragments,
			String[] tabNames) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, tabNames);
		viewPager = (MyViewPager) findViewById(R.id.view_pager);
		// The adapter has to be on the pager before setViewPager, because the indicator builds its
		// tabs from the pager's adapter.
		viewPager.setAdapter(pagerAdapter);
		tabIndicator = (TabPageIndicator) findViewById(R.id.pager_indicator);
		tabIndicator.setViewPager(viewPager);
	}

}
