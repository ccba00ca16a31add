/*
 * Builds the job screen's five fragments and passes them to MainBaseActivity.initViews, together
 * with the screen title and five tab titles in the same order. The last three entries are the same
 * JobFragmentSearch class, told apart only by their jobSeekerType argument.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.activity.base.MainBaseActivity;
import com.lh.ihrss.fragment.job.JobFragmentSearch;
import com.lh.ihrss.fragment.job.JobFragmentSearchPosition;
import com.lh.ihrss.hr3.Hr3JobSearchFragment;

import java.util.List;
import java.util.Vector;

public class MainJobActivity extends MainBaseActivity {
	/**
	 * Filled once in onCreate with five fragments, matching the five titles.
	 */
	private List<Fragment> fragments = new Vector<Fragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_container);
		
		fragments.add(Fragment.instantiate(this, JobFragmentSearchPosition.class.getName()));
		fragments.add(Fragment.instantiate(this, Hr3JobSearchFragment.class.getName()));
		
		// The three JobFragmentSearch instances carry jobSeekerType 1, 2 and 3. Each gets a fresh
		// Bundle, so no two fragments share an arguments object.
		Bundle bundle = new Bundle();
		bundle.putInt("jobSeekerType", 1);
		Fragment fragmentJobSeeker = Fragment.instantiate(this, JobFragmentSearch.class.getName());
		fragmentJobSeeker.setArguments(bundle);
		fragments.add(fragmentJobSeeker);
		
		bundle = new Bundle();
		bundle.putInt("jobSeekerType", 2);
		fragmentJobSeeker = Fragment.instantiate(this, JobFragmentSearch.class.getName());
		fragmentJobSeeker.setArguments(bundle);
		fragments.add(fragmentJobSeeker);
		
		bundle = new Bundle();
		bundle.putInt("jobSeekerType", 3);
		fragmentJobSeeker = Fragment.instantiate(this, JobFragmentSearch.class.getName());
		fragmentJobSeeker.setArguments(bundle);
		fragments.add(fragmentJobSeeker);
		
		initViews("就业招聘", fragments, new String[]{"招聘", "三网", "散工", "家政", "兼职"});
	}

}
