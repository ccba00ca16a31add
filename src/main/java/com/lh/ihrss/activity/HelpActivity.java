/*
 * Displays the help layout under a navigation bar titled 帮助中心, with its right button hidden.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;

import com.lh.ihrss.R;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.fragment.NavBarFragment;

/**
 * 帮助中心界面
 */
public class HelpActivity extends BaseFragmentActivity {

	private NavBarFragment mNavBarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// This must follow setContentView, which inflates the layout holding fragment_navbar.
		mNavBarFragment = (NavBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_navbar);
		mNavBarFragment.init("帮助中心");
		mNavBarFragment.hideRightBtn();
	}

}
