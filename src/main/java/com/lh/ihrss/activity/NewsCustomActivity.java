/*
 * Lets the user pick news categories as dynamically built checkboxes. Boxes start checked from a
 * comma-separated id list stored under "custom_news" in the private "data" preferences. The button
 * saves the new selection back to that key and finishes with RESULT_OK, but only when at least two
 * boxes are checked. The category ids from MetaConfig serve as checkbox view ids and as the stored
 * values.
 */
package com.lh.ihrss.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.fragment.NavBarFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsCustomActivity extends FragmentActivity {
	protected NavBarFragment mNavFragment;

	/**
	 * Filled later in onCreate, after the click listener is set. The listener only reads it when
	 * clicked, so it is populated by then.
	 */
	private List<CheckBox> cbList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_custom);
		mNavFragment = (NavBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);
		mNavFragment.init("定制我的新闻动态");
		mNavFragment.hideRightBtn();
		
		Button btn = (Button) this.findViewById(R.id.button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int checked = 0;
				// Joins the view ids of checked boxes in list order. For example, categories 3 and
				// 7 checked give "3,7".
				StringBuilder sb = new StringBuilder();
				for (CheckBox cb : cbList) {
					if (cb.isChecked()) {
						if (sb.length() > 0) {
							sb.append(",");
						}
						sb.append(cb.getId());
						checked++;
					}
				}
				
				// With fewer than two checked, a toast is shown and nothing is saved. The activity
				// stays open.
				if (checked < 2) {
					Toast.makeText(NewsCustomActivity.this, "请至少选择2个分类", Toast.LENGTH_SHORT).show();
				} else {
					SharedPreferences settings = getSharedPreferences("data", MODE_PRIVATE);
					SharedPreferences.Editor sharedata = settings.edit();
					sharedata.putString("custom_news" , sb.toString());
					sharedata.commit();
	
					// RESULT_OK is set only on this save path. Leaving any other way does not
					// report it.
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		
		SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
		// The value is null when nothing has been saved yet. In that case ss stays null and every
		// box starts unchecked.
		String data = pref.getString("custom_news", null);
		String[] ss = null;
		if (data != null) {
			ss = data.split(",");
		}
		
		ViewGroup viewGroup = (LinearLayout)findViewById(R.id.checkBoxContainer);

		cbList = new ArrayList<CheckBox>();
		for (int key : MetaConfig.getNewsCategoryMap(this).keySet()) {
			boolean checked = false;
			if (ss != null) {
				for (String s : ss) {
					// Entries that do not parse as integers are skipped by ignoring the exception.
					// Each key is compared against every stored entry.
					try {
						if (Integer.parseInt(s) == key) {
							checked = true;
						}
					} catch (Exception e) {}
				}
			}
			
			CheckBox cb = new CheckBox(this);
			cb.setText(MetaConfig.getNewsCategoryMap(this).get(key));
			// The view id equals the category key. The click handler reads it back with getId() as
			// the value to store.
			cb.setId(key);
			if (checked) {
				cb.setChecked(checked);
			}
			cbList.add(cb);
			viewGroup.addView(cb);
		}
	}

}
