/*
 * Shows a page of 12333 questions and answers. It has a search box that opens the search screen,
 * buttons to ask a question or list your own questions, and a list of topics loaded from the
 * server. Each `onResume` shows or hides the two buttons by the stored city, then requests the
 * topic list. On success it builds a new adapter and click handler. The list's height is set to
 * fit all rows inside the outer `ScrollView`, which is then scrolled back to the top. Tapping a
 * topic opens a web view of its detail page with sharing enabled.
 */
package com.lh.ihrss.fragment.org;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.handler.AsyncHttpSilentHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.CommonWebViewActivity;
import com.lh.ihrss.activity.Create12333QuestionActivity;
import com.lh.ihrss.activity.LoginActivity;
import com.lh.ihrss.activity.My12333QuestionList;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.activity.SearchActivity;
import com.lh.ihrss.api.json.ListItemPojoResult;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.ui.UIUtil;
import com.lh.ihrss.ui.list.ListItem_6_Adapter;

import java.util.List;

public class OrgFragmentSearch12333 extends Fragment
{
	/**
	 * Kept as a field, because `onResume` changes this button's visibility by city.
	 */
	private View addTopicBtn;
	private View myTopicsBtn;
	protected TextView keywords;
	protected ListView listView;
	protected ListItem_6_Adapter listAdapter;
	protected ScrollView mainScrollView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View fragView = inflater.inflate(R.layout.frag_org_search_12333, container, false);
		
		UIUtil.fitBannerImage((ImageView)fragView.findViewById(R.id.banner_img));

		mainScrollView = (ScrollView) fragView.findViewById(R.id.main_scroll_view);
		
		addTopicBtn = fragView.findViewById(R.id.add_new_topic);
		
		addTopicBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Users who are not logged in are sent to the login screen with request code 1
				// instead of the question form.
				if (!IHRSSApp.isLogined(getActivity()))
				{
					Intent i = new Intent(getActivity(), LoginActivity.class);
					startActivityForResult(i, 1);
				}
				else
				{
					Intent i = new Intent(getActivity(), Create12333QuestionActivity.class);
					startActivity(i);
				}
			}
		});

		myTopicsBtn = fragView.findViewById(R.id.my_topic_list);
		
		myTopicsBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Same login check as the ask-question button, with the same request code 1.
				if (!IHRSSApp.isLogined(getActivity()))
				{
					Intent i = new Intent(getActivity(), LoginActivity.class);
					startActivityForResult(i, 1);
				}
				else
				{
					Intent i = new Intent(getActivity(), My12333QuestionList.class);
					startActivity(i);
				}
			}
		});
		
		keywords = (TextView)fragView.findViewById(R.id.keyword);
		
		keywords.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(getActivity(), SearchActivity.class);
				// The search type tells the search screen to search 12333 content.
				i.putExtra("searchType", Const.search_type.type_12333);
				getActivity().startActivity(i);
			}
		});
		
		listView = (ListView) fragView.findViewById(android.R.id.list);
		
		return fragView;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		// One city name makes both buttons visible and another hides them; any other city keeps
		// the layout's own visibility. `getCity` must not return null here.
		if (IHRSSApp.getCity(getActivity()).equalsIgnoreCase("南昌"))
		{
			addTopicBtn.setVisibility(View.VISIBLE);
			myTopicsBtn.setVisibility(View.VISIBLE);
		}
		
		// Both checks run on every resume, so a city change is reflected the next time the
		// fragment resumes.
		if (IHRSSApp.getCity(getActivity()).equalsIgnoreCase("九江"))
		{
			addTopicBtn.setVisibility(View.GONE);
			myTopicsBtn.setVisibility(View.GONE);
		}
		
		// A silent handler: a non-success code leaves the previous list as it was, and nothing is
		// shown to the user.
		ApiClient.post("/knowledge/topicList.do", null, new AsyncHttpSilentHandler<ListItemPojoResult>(getActivity(), ListItemPojoResult.class)
		{
			@Override
			public void process(ListItemPojoResult result) 
			{
				if (result.getCode() == Const.SUCCESS) 
				{
					List<ListItemPojo> list = result.getAttach();
					// A new adapter is built from each response, which replaces the rows from the
					// last resume.
					listAdapter = new ListItem_6_Adapter(getActivity(), list);
					listView.setAdapter(listAdapter);
					// The listener reads `listAdapter` when it is tapped, so it always uses the
					// adapter from the latest response.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
						{
							ListItemPojo item = listAdapter.get(position);
							if (item == null)
							{
								Toast.makeText(getActivity(), "无此项目", Toast.LENGTH_SHORT).show();
							}
							else
							{
								Intent i = new Intent(getActivity(), CommonWebViewActivity.class);
								i.putExtra("EnableJavascript", true);
								// The detail URL is built from the topic id, and the same id is
								// also passed as "id".
								i.putExtra("HtmlFile", ApiClient.ihrssApiUrl("/knowledge/topicDetail.do?id=" + item.getId()));
								i.putExtra("SubTitle", "12333问答详细");
								i.putExtra("isShareable", true);
								i.putExtra("shareTitle", "12333问题:" + item.getTitle());
								// The activity gets the title with a fixed prefix for sharing,
								// plus the topic id.
								i.putExtra("id", item.getId());
								startActivity(i);
							}
						}
					});
					
					// A `ListView` inside a `ScrollView` would otherwise show only part of its
					// rows. Its height is set from its children after the adapter is attached.
					UIUtil.setListViewHeightBasedOnChildren(listView);
					// Turning off the list's focus stops it from grabbing focus and scrolling the
					// outer view down to it.
					listView.setFocusable(false);
					
					// Both scroll calls bring the page back to the top after the list grows.
					mainScrollView.fullScroll(ScrollView.FOCUS_UP);
					mainScrollView.smoothScrollTo(0, 0);
				}
			}
		}, getActivity());
	}
}
