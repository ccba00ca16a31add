/*
 * Builds the news tabs from the news category map. Every category gets a NewsListFragment tab
 * unless the user has saved comma-separated category ids under custom_news in the data
 * preferences; in that case only the listed categories get tabs. The custom button opens
 * NewsCustomActivity, and when it returns OK this activity finishes and calls refresh on its
 * parent MainActivity.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.base.MainBaseActivity;
import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.fragment.NavBarFragment;
import com.lh.ihrss.fragment.news.NewsListFragment;

import java.util.List;
import java.util.Vector;

public class MainNewsActivity extends MainBaseActivity {

	private static final int REQUEST_CODE_CUSTOM = 1;
	private NavBarFragment mNavFragment;
	private List<Fragment> fragments;
	private String[] titles;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CUSTOM && resultCode == RESULT_OK) {
			finish();
			// The cast expects this activity to be hosted by a MainActivity.
			MainActivity parent = (MainActivity) getParent();
			parent.refresh();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_news);

		ImageButton customBtn = (ImageButton) findViewById(R.id.custom_btn);

		customBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainNewsActivity.this, NewsCustomActivity.class);
				startActivityForResult(i, REQUEST_CODE_CUSTOM);
			}
		});

		fragments = new Vector<Fragment>();

		SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
		String data = prefs.getString("custom_news", null);

		String[] ss = null;
		if (data != null && data.length() > 0)
			ss = data.split(",");

		// The tab count is the map size, or the number of saved ids if any were saved.
		int size = MetaConfig.getNewsCategoryMap(this).size();

		if (ss != null && ss.length > 0)
			size = ss.length;

		titles = new String[size];

		int i = 0;
		for (int cateId : MetaConfig.getNewsCategoryMap(this).keySet()) {
			// 想自定义的就添加
			boolean checked = true;
			// Example: saved text 2,5 against categories 1, 2 and 5 gives a size of 2 and tabs for
			// 2 and 5 only; entries that fail to parse are skipped.
			if (ss != null && ss.length > 0) {
				checked = false;
				for (String s : ss) {
					try {
						if (Integer.parseInt(s) == cateId)
							checked = true;
					} catch (Exception e) {
					}
				}
			}

			if (checked) { // 用户没有自定义也显示.
				Fragment frag = Fragment.instantiate(this, NewsListFragment.class.getName());
				Bundle bundle = new Bundle();
				bundle.putInt("cateId", cateId);
				frag.setArguments(bundle);
				fragments.add(frag);
				titles[i++] = MetaConfig.getNewsCategoryMap(this).get(cateId);
			}
		}

		initViews("南昌智慧人社", fragments, titles);

		mNavFragment = (NavBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);
		mNavFragment.init("智慧人社");
		mNavFragment.hideBackBtn();
		mNavFragment.setNavRigthBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The right nav button shows the app-wide quick action anchored at the tapped
				// view.
				IHRSSApp.quickAction.show(v);
			}
		});

		mNavFragment.showAreaBtn();
		mNavFragment.goneBackBtn();
	}

	/**
	 * Returns to the first tab and re-runs initViews with the stored fragments and titles, under a
	 * shorter title than onCreate uses.
	 */
	public void refresh() {
		setCurrentTab(0);
		initViews("智慧人社", fragments, titles);

		mNavFragment.showAreaBtn();
		mNavFragment.hideBackBtn();
		mNavFragment.goneBackBtn();
	}
}
