/*
 * Finds the layout's NavBarFragment and sets its title. mNavFragment stays null until initNav
 * runs, and a layout without fragment_navbar makes initNav throw a NullPointerException.
 */
package com.lh.ihrss.activity.base;

import android.support.v4.app.FragmentActivity;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.fragment.NavBarFragment;

/**
 * @ClassName IHRSS - BaseFragmentActivity
 * @Description 带导航栏的页面基类，布局中需包含 fragment_navbar
 */
public class BaseFragmentActivity extends FragmentActivity {
	protected NavBarFragment mNavFragment;

	/** 初始化导航栏，需在 setContentView 之后调用 */
	public void initNav(String title) {
		mNavFragment = (NavBarFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);
		mNavFragment.init(title);
	}
}
