/*
 * Base for tabbed home screens: initViews builds a pager adapter from the given fragments and
 * titles, sets up the nav bar without a back button, and links the ViewPager to a tab indicator.
 * setCurrentTab needs initViews to have run first, since it uses mViewPager.
 */
package com.lh.ihrss.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.fragment.NavBarFragment;
import com.lh.ihrss.ui.MyPagerAdapter;
import com.lh.ihrss.ui.MyViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class MainBaseActivity extends FragmentActivity 
{
	protected NavBarFragment mNavFragment;
	protected TabPageIndicator mIndicator;
	protected MyViewPager mViewPager;
	protected MyPagerAdapter mPagerAdapter;

	boolean result = false;
	
	public void setCurrentTab(int pos)
	{
		// true animates the switch to the chosen tab.
		mViewPager.setCurrentItem(pos, true);
	}
	
	protected void initViews(String whichMenu, List<Fragment> mFragmentList, String[] mTitles)
	{
        mPagerAdapter = new MyPagerAdapter(super.getSupportFragmentManager(), mFragmentList, mTitles);
		
		mNavFragment = (NavBarFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);
		mNavFragment.init(whichMenu);
		mNavFragment.hideBackBtn();
		// The right nav button opens the app-wide quick action menu, anchored to the tapped
		// button.
		mNavFragment.setNavRigthBtn(new View.OnClickListener() {
			public void onClick(View v) {
				IHRSSApp.quickAction.show(v);
			}
		});
		
		mViewPager = (MyViewPager)this.findViewById(R.id.pager);
		mViewPager.setAdapter(mPagerAdapter);
		
		mIndicator = (TabPageIndicator)this.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);
	}
}
