/*
 * Builds a two-tab screen through the base parent's setupTabs: a news tab limited to one
 * department and a service-guide tab.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.activity.base.BaseParentActivity;
import com.lh.ihrss.fragment.org.OrgFragmentSearchGuide;
import com.lh.ihrss.fragment.news.NewsConsultFragment;

import java.util.List;
import java.util.Vector;

public class LaoBaoSuoActivity extends BaseParentActivity {
	private String[] titles = {"新闻咨询", "办事指南"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_parent);
		
		List<Fragment> pages = new Vector<Fragment>();
        
        Bundle bundle = new Bundle();
        // Fragment.instantiate hands this bundle to the fragment as its arguments, which is how
        // NewsConsultFragment receives dept_id.
        bundle.putInt("dept_id", 62);//桃花镇人社所
        pages.add(Fragment.instantiate(this, NewsConsultFragment.class.getName(), bundle));
        
        // The guide tab gets no arguments. The page order must match titles: index 0 is news and
        // index 1 is the guide.
        pages.add(Fragment.instantiate(this, OrgFragmentSearchGuide.class.getName()));
		
		setupTabs("桃花镇人社所", pages, titles);
	}
}
