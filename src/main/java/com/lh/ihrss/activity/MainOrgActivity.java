/*
 * Hosts four office-service tabs in the MainBaseActivity pager and, on each resume, restricts or
 * restores them according to the city from IHRSSApp.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.base.MainBaseActivity;
import com.lh.ihrss.fragment.org.OrgFragmentQueue;
import com.lh.ihrss.fragment.org.OrgFragmentSearch12333;
import com.lh.ihrss.fragment.org.OrgFragmentSearchGuide;
import com.lh.ihrss.fragment.org.OrgFragmentSearchOrg;

import java.util.List;
import java.util.Vector;

public class MainOrgActivity extends MainBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_container);

		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Fragment.instantiate(this, OrgFragmentSearch12333.class.getName()));
		fragments.add(Fragment.instantiate(this, OrgFragmentQueue.class.getName()));
		fragments.add(Fragment.instantiate(this, OrgFragmentSearchGuide.class.getName()));
		fragments.add(Fragment.instantiate(this, OrgFragmentSearchOrg.class.getName()));

		initViews("办事指南", fragments, new String[] { "12333", "办事大厅", "办事流程", "人社机构" });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For 九江 the pager moves to the first tab, setScanScroll is turned off and tabs 1 to 3 are
		// disabled; 南昌 turns them back on, and any other city leaves the previous state unchanged.
		if (IHRSSApp.getCity(this).equalsIgnoreCase("九江")) {
			mViewPager.setCurrentItem(0);
			mViewPager.setScanScroll(false);
			mIndicator.getTab(1).setEnabled(false);
			mIndicator.getTab(2).setEnabled(false);
			mIndicator.getTab(3).setEnabled(false);
		}
		if (IHRSSApp.getCity(this).equalsIgnoreCase("南昌")) {
			mViewPager.setScanScroll(true);
			mIndicator.getTab(1).setEnabled(true);
			mIndicator.getTab(2).setEnabled(true);
			mIndicator.getTab(3).setEnabled(true);
		}
	}

}
