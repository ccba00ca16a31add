/*
 * Displays a processing-result page: a navigation bar fragment titled for the result, with its
 * right button hidden, above a text view showing the intent's "info" extra.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.fragment.NavBarFragment;

public class UpLoadSuccessActivity extends FragmentActivity implements
		View.OnClickListener {

	private TextView info;

	private NavBarFragment mNavBarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_load_success);
		initWedgit();
	}

	/**
	 * The nav bar is set up before the text; if the intent has no "info" extra, the text view gets
	 * null.
	 */
	private void initWedgit() {
		info = (TextView) findViewById(R.id.result);
		initNavBar();
		info.setText(getIntent().getStringExtra("info"));
	}
	
	private void initNavBar() {
		// The fragment has to be declared in the layout under fragment_navbar, because its result
		// is used without a null check.
		mNavBarFragment = (NavBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_navbar);
		mNavBarFragment.init("处理结果");
		mNavBarFragment.hideRightBtn();
	}
	
	@Override
	public void onClick(View v) {

	}

}
