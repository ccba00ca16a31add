/*
 * Collects job search criteria, meaning a keyword plus single choices for job type, education and
 * salary, and starts JobSearchListActivity with them. Each choice view is filled from an ordered
 * option map in PositionMaps. One click handler serves the back, search history and confirm
 * buttons and drops rapid repeat taps. Viewing history requires the stored logined flag; without
 * it the login screen opens instead.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.PositionMaps;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.widget.MySearchView;
import com.lh.ihrss.ui.widget.MySingleChoiceView;
import com.lh.ihrss.util.AppUtils2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class JobSearchActivity extends BaseActivity implements View.OnClickListener {

	private MySearchView keywordView;
	private MySingleChoiceView jobTypeView;
	private MySingleChoiceView educationView;
	private MySingleChoiceView salaryView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_search_job);
		
		((TextView)findViewById(R.id.tv_title)).setText("求职招聘");
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		TextView rightButton = (TextView)findViewById(R.id.btn_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("搜索历史");
		rightButton.setOnClickListener(this);
		
		keywordView = (MySearchView)findViewById(R.id.search_view_keyword);
		jobTypeView = (MySingleChoiceView)findViewById(R.id.btn_job_type);
		educationView = (MySingleChoiceView)findViewById(R.id.btn_education);
		salaryView = (MySingleChoiceView)findViewById(R.id.btn_salary);
		
		bindChoiceView(jobTypeView, PositionMaps.OptionLists.jobTypes, "职位类型");
		bindChoiceView(educationView, PositionMaps.OptionLists.educations, "学历要求");
		bindChoiceView(salaryView, PositionMaps.OptionLists.salaries, "薪水待遇");
		
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}
	
	/**
	 * Splits the map into two parallel lists in the LinkedHashMap's insertion order. Index i in
	 * keys therefore pairs with index i in values, and the options appear in the order they were
	 * defined.
	 */
	private void bindChoiceView(MySingleChoiceView view, LinkedHashMap<String, String> options, String title) {
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		for (Map.Entry<String, String> entry : options.entrySet()) {
			keys.add(entry.getKey());
			values.add(entry.getValue());
		}
		view.setTitle(title);
		view.setItems(keys, values);
	}

	@Override
	public void onClick(View view) {
		// The click is ignored entirely when AppUtils2 reports it came too soon after the previous
		// one.
		if ( AppUtils2.isFastClick() ) return;
		switch ( view.getId() ) {
		case R.id.btn_back: // 返回
			finish();
			break;
		case R.id.btn_right: // 搜索历史
			if ( !AppUtils2.getBoolean(this, "logined", false) ) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			Intent intent = new Intent(this, JobSearchHistoryActivity.class);
			// The history screen forwards searchType 1 to the server as its searchType parameter.
			intent.putExtra("searchType", 1);
			startActivity(intent);
			break;
		case R.id.btn_confirm:
			Bundle extras = new Bundle();
			// These bundle keys match the extras JobSearchListActivity reads. The job type key
			// travels as position and is sent to the server as jobTypeId.
			extras.putString("keyword", keywordView.getText());
			extras.putString("salary", salaryView.getKey());
			extras.putString("education", educationView.getKey());
			extras.putString("position", jobTypeView.getKey());
			AppUtils2.startActivity(this, extras, JobSearchListActivity.class);
			break;
		}

	}
	
}
