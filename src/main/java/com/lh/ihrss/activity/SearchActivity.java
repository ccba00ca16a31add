/*
 * Provides a keyword search screen that suggests keywords from the server and then opens the
 * result list for the requested search type. Every change to the keyword field posts
 * /getKeyword.do with the search type and the current text, and a successful reply replaces the
 * suggestion list. Tapping a suggestion copies it into the field, which triggers another lookup.
 * The search button turns the search type, and for type 5 also the job source, into an intent for
 * the matching list screen, then finishes this activity.
 */
package com.lh.ihrss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpSilentHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.R;
import com.lh.ihrss.api.json.ListStringResult;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity {
	private EditText et_keyword;
	private ListView myList;
	private ArrayAdapter<String> adapter;
	private ArrayList<String> keywordlist = new ArrayList<String>();
	private ImageButton btn_search;
	private ImageButton btn_back;
	private int searchType;
	private int jobSource;
	private int jobSeekerType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// getInt without a default reads a missing searchType as 0, which matches no case in
		// getIntentBySearchType; jobSource and jobSeekerType also fall back to 0.
		searchType = SearchActivity.this.getIntent().getExtras()
				.getInt("searchType");
		jobSource = SearchActivity.this.getIntent().getExtras()
				.getInt("jobSource", 0);
		jobSeekerType = SearchActivity.this.getIntent().getExtras()
				.getInt("jobSeekerType", 0);
		myList = (ListView) findViewById(android.R.id.list);
		// The adapter is built on keywordlist itself, so suggestions are updated by changing that
		// list in place and then notifying the adapter.
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, keywordlist);
		myList.setAdapter(adapter);

		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String keyword = adapter.getItem(position);
				// setText fires the text watcher below, so choosing a suggestion also refreshes
				// the suggestions for the chosen word.
				et_keyword.setText(keyword);
			}
		});

		et_keyword = (EditText) findViewById(R.id.keyword);
		et_keyword.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Load keyword
				loadKeywords();

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		btn_search = (ImageButton) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing after startActivity removes the search screen from the back stack, so
				// going back from the results skips it.
				Intent i = getIntentBySearchType();
				SearchActivity.this.startActivity(i);
				SearchActivity.this.finish();
			}
		});

		btn_back = (ImageButton) findViewById(R.id.btn_leftDefault);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SearchActivity.this.finish();
			}
		});

		// This first lookup has to come after et_keyword is assigned, because loadKeywords reads
		// the field's text.
		loadKeywords();
	}

	/**
	 * Builds the result list intent for the current search type, or null for
	 * an unknown type.
	 * */
	public Intent getIntentBySearchType() {
		Intent i = null;
		switch (searchType) {
		case 5:
			// Type 5 picks a position list by job source; a source equal to neither constant
			// leaves i null, as the default branch does.
			if (jobSource == Const.JOB_SOURCE_RCW) {
				i = new Intent(SearchActivity.this, JobRCWPositionList.class);
				i.putExtra("keyword", et_keyword.getText().toString());
			}
			if (jobSource == Const.JOB_SOURCE_JYW) {
				i = new Intent(SearchActivity.this, JobJYWPositionList.class);
				i.putExtra("keyword", et_keyword.getText().toString());
			}
			break;

		case 2:
			// 搜索12333
			i = new Intent(SearchActivity.this, Org12333List.class);
			i.putExtra("keyword", et_keyword.getText().toString());
			break;

		case 3:
			// 搜索政策
			i = new Intent(SearchActivity.this, OrgGuideList.class);
			i.putExtra("keyword", et_keyword.getText().toString());
			break;

		case 4:
			// 搜索人社机构名称
			i = new Intent(SearchActivity.this, OrgizationList.class);
			i.putExtra("keyword", et_keyword.getText().toString());
			i.putExtra("jobSeekerType", 2);
			break;

		case 6:
			// Types 6, 7 and 8 all open JobSeekerList and differ only in the jobSeekerType extra
			// they pass: 1, 2 and 3.
			i = new Intent(SearchActivity.this, JobSeekerList.class);
			i.putExtra("keyword", et_keyword.getText().toString());
			i.putExtra("jobSeekerType", 1);
			break;

		case 7:
			i = new Intent(SearchActivity.this, JobSeekerList.class);
			i.putExtra("keyword", et_keyword.getText().toString());
			i.putExtra("jobSeekerType", 2);
			break;

		case 8:
			i = new Intent(SearchActivity.this, JobSeekerList.class);
			i.putExtra("keyword", et_keyword.getText().toString());
			i.putExtra("jobSeekerType", 3);
			break;

		default:
			break;
		}
		return i;
	}

	private void loadKeywords() {
		RequestParams params = new RequestParams();
		// The type is sent as its decimal string; for example, searchType 3 goes as "3".
		params.put("type", String.valueOf(searchType));
		params.put("keyword", et_keyword.getText().toString());

		ApiClient.post("/getKeyword.do", params,
				new AsyncHttpSilentHandler<ListStringResult>(this,
						ListStringResult.class) {
					@Override
					public void process(ListStringResult result) {
						// Each successful reply replaces the whole list, so with several lookups
						// in flight the last one processed wins; a non-zero code keeps the old
						// suggestions.
						if (result.getCode() == 0) {
							List<String> list = result
									.getAttach();

							keywordlist.clear();
							keywordlist.addAll(list);

							adapter.notifyDataSetChanged();
						}
					}
				}, this);

	}
}
