package com.lh.ihrss.activity.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lh.ihrss.activity.R;

/**
 * @ClassName IHRSS - BaseActivity
 * @Description 页面基类，布局自带标题栏（tv_title / btn_back）
 */
public class BaseActivity extends FragmentActivity {

	/** A layout shared with the NavBarFragment screens holds their nav bar and, hidden, this title bar: show this one. */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// onContentChanged runs after each setContentView. Any layout with layout_title_bar must
		// also have fragment_navbar.
		View titleBar = findViewById(R.id.layout_title_bar);
		if (titleBar != null) {
			titleBar.setVisibility(View.VISIBLE);
			findViewById(R.id.fragment_navbar).setVisibility(View.GONE);
		}
	}
}
