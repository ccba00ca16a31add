/*
 * Builds one screen with two entry points. Tapping the keyword field starts SearchActivity with
 * the organisation search type. Tapping a row of the category list opens OrgizationList with that
 * row's category id. Ids and names are kept in two parallel lists read from MetaConfig's
 * organisation category map, so a row position indexes both.
 */
package com.lh.ihrss.fragment.org;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lh.ihrss.Const;
import com.lh.ihrss.activity.OrgizationList;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.activity.SearchActivity;
import com.lh.ihrss.api.meta.MetaConfig;

import java.util.ArrayList;

/**
 * 人社机构: a keyword search and the organisation categories from the init config; both open
 * OrgizationList.
 */
public class OrgFragmentSearchOrg extends Fragment
{
	private TextView keywords;
	private ListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View fragView = inflater.inflate(R.layout.frag_org_search_org, container, false);

		// Used only as a tap target here; its text is never read.
		keywords = (TextView)fragView.findViewById(R.id.keyword);
		
		keywords.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(getActivity(), SearchActivity.class);
				i.putExtra("searchType", Const.search_type.type_org);
				getActivity().startActivity(i);
			}
		});
		
		// 机构分类: category id -> name
		final ArrayList<String> cateIds = new ArrayList<String>(MetaConfig.getOrgCategoryMap(getActivity()).keySet());
		// Names and ids come from two separate calls, so row i matches id i only while both calls
		// return maps with the same iteration order; an empty map gives an empty list.
		ArrayList<String> cateNames = new ArrayList<String>(MetaConfig.getOrgCategoryMap(getActivity()).values());
		
		listView = (ListView) fragView.findViewById(android.R.id.list);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, cateNames));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Intent i = new Intent(getActivity(), OrgizationList.class);
				// The row position indexes cateIds directly; the list holds no other rows that
				// could shift it.
				i.putExtra("cateId", cateIds.get(position));
				startActivity(i);
			}
		});
		
		return fragView;
	}
}
