package com.lh.ihrss.hr3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.JobListHr3Activity;
import com.lh.ihrss.activity.JobSearchHistoryHr3Activity;
import com.lh.ihrss.activity.LoginActivity;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.meta.MetaConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 三网 job search form: keyword, position, salary and education, searched on the hr3 job portal
 * (JobListHr3Activity); its search history is kept by the portal.
 */
public class Hr3JobSearchFragment extends Fragment {

	private Spinner spinnerPosition, spinnerSalary, spinnerEducation;
	private TextView keyword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.frag_hr3_job_search,
				container, false);

		spinnerPosition = (Spinner) fragView.findViewById(R.id.spinnerPosition);
		spinnerSalary = (Spinner) fragView.findViewById(R.id.spinnerSalary);
		spinnerEducation = (Spinner) fragView
				.findViewById(R.id.spinnerEducation);

		keyword = (TextView) fragView.findViewById(R.id.keyword);

		fillSpinner(spinnerPosition, MetaConfig.qzw.positionMap);
		fillSpinner(spinnerSalary, MetaConfig.qzw.salaryMap);
		fillSpinner(spinnerEducation, MetaConfig.qzw.educationalMap);

		fragView.findViewById(R.id.btn_search).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), JobListHr3Activity.class);
				i.putExtra("keyword", keyword.getText().toString());
				i.putExtra("salary", selectedKey(spinnerSalary, MetaConfig.qzw.salaryMap));
				i.putExtra("education", selectedKey(spinnerEducation, MetaConfig.qzw.educationalMap));
				i.putExtra("position", selectedKey(spinnerPosition, MetaConfig.qzw.positionMap));
				getActivity().startActivity(i);
			}
		});

		fragView.findViewById(R.id.btn_search_history).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!IHRSSApp.isLogined(getActivity())) {
					Intent i = new Intent(getActivity(), LoginActivity.class);
					startActivityForResult(i, 1);
				} else {
					Intent i = new Intent(getActivity(), JobSearchHistoryHr3Activity.class);
					// searchType 1: job post searches on the hr3 portal
					i.putExtra("searchType", 1);
					getActivity().startActivity(i);
				}
			}
		});

		return fragView;
	}

	/**
	 * Index 0 is the "请选择" placeholder; item pos lines up with map entry pos - 1.
	 */
	private void fillSpinner(Spinner spinner, LinkedHashMap<String, String> map) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.my_spinner);
		adapter.add("请选择");
		for (String label : map.values()) {
			adapter.add(label);
		}
		adapter.setDropDownViewResource(R.layout.my_spinner_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * The map key of the picked item, or "" (no filter) for "请选择".
	 */
	private String selectedKey(Spinner spinner, LinkedHashMap<String, String> map) {
		int pos = spinner.getSelectedItemPosition();
		if (pos > 0) {
			return new ArrayList<String>(map.keySet()).get(pos - 1);
		}
		return "";
	}
}
