/*
 * Builds a job-position search form in which the user picks one of three listing sources, can
 * narrow the search by position, salary and education, and then opens the result list for that
 * source. Choosing a source rebuilds the three filter spinners from that source's MetaConfig maps.
 * The spinners show the map values, and the listeners store the matching map keys in the current*
 * fields. Those fields, together with the keyword text and currentSource, are the shared state the
 * search button reads to fill the Intent extras. The form also toggles an advanced-filter panel,
 * opens search history only for logged-in users, and starts scrolled to the top.
 */
package com.lh.ihrss.fragment.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.JobJYWPositionList;
import com.lh.ihrss.activity.JobQZWPositionList;
import com.lh.ihrss.activity.JobRCWPositionList;
import com.lh.ihrss.activity.LoginActivity;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.activity.SearchHistoryActivity;
import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.ui.UIUtil;

import java.util.ArrayList;
import java.util.Map.Entry;

public class JobFragmentSearchPosition extends Fragment {

	/**
	 * 0 means no source has been reported yet. The source spinner's listener replaces it with one
	 * of the Const.JOB_SOURCE_* values, and the search button uses it to pick the destination
	 * activity.
	 */
	private int currentSource = 0;
	private Spinner spinnerSource, spinnerPosition, spinnerSalary, spinnerEducation;
	private TextView keyword;
	/**
	 * These hold map keys, not the labels shown in the spinners. An empty string means no filter,
	 * either because the placeholder row is selected or because the source has just changed.
	 */
	private String currentPosition, currentSalary, currentEducation;
	private ViewGroup advancedContainer;
	private View advancedSearch;
	private ImageView advancedArrow;
	/**
	 * Padding in pixels, computed once in onCreateView and reapplied on every toggle of the
	 * advanced panel.
	 */
	private int padding;
	private ScrollView mainScrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's host adds the returned view to the
		// container itself.
		View fragView = inflater.inflate(R.layout.frag_job_search_position,
				container, false);

		spinnerSource = (Spinner) fragView.findViewById(R.id.spinnerSource);
		spinnerPosition = (Spinner) fragView.findViewById(R.id.spinnerPosition);
		spinnerSalary = (Spinner) fragView.findViewById(R.id.spinnerSalary);
		spinnerEducation = (Spinner) fragView
				.findViewById(R.id.spinnerEducation);

		keyword = (TextView) fragView.findViewById(R.id.keyword);

		// The order of these three labels fixes the positions the listener below maps to sources:
		// 0 for the first, 1 for the second and 2 for the third.
		ArrayAdapter<String> sourceAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.my_spinner);
		sourceAdapter.add("求职网");
		sourceAdapter.add("就业网");
		sourceAdapter.add("人才网");

		// 下拉列表的样式
		sourceAdapter.setDropDownViewResource(R.layout.my_spinner_item);
		spinnerSource.setAdapter(sourceAdapter);
		spinnerSource
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, final int position, long id) {

						// Keys picked under the previous source belong to a different map, so they
						// are cleared before the new filter spinners are built.
						currentEducation = "";
						currentSalary = "";
						currentPosition = "";

						// Each of the three branches repeats the same position, salary and
						// education setup against a different MetaConfig source, so a change to
						// one branch usually needs the same change in the other two.
						if (position == 2) {
							currentSource = Const.JOB_SOURCE_RCW;

							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getActivity(), R.layout.my_spinner);
							// Adapter rows follow the map's entry iteration order, and fillSpinner
							// then shifts them down one row to make room for the placeholder.
							for (Entry<String, String> en : MetaConfig.rcw.positionMap
									.entrySet()) {
								adapter.add(en.getValue());
							}
							fillSpinner(adapter, spinnerPosition,
									new OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int pos, long id) {
											// Row 0 is the placeholder, so row pos maps to key
											// index pos - 1. For example, pos 3 picks the third
											// key. This relies on keySet() iterating in the same
											// order as the entrySet() used to fill the adapter.
											if (pos > 0) {
												ArrayList<String> al = new ArrayList<String>(
														MetaConfig.rcw.positionMap.keySet());
												// Storing the key rather than the displayed value is
												// what the result list receives as the position
												// extra.
												currentPosition = al.get(pos - 1);
											} else {
												currentPosition = "";
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});

							adapter = new ArrayAdapter<String>(getActivity(),
									R.layout.my_spinner);
							for (Entry<String, String> en : MetaConfig.rcw.salaryMap
									.entrySet()) {
								adapter.add(en.getValue());
							}
							fillSpinner(adapter, spinnerSalary,
									new OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int pos, long id) {
											// Same index shift as the position spinner: row 1
											// selects the first salary key, and row 0 clears the
											// salary filter.
											if (pos > 0) {
												ArrayList<String> al = new ArrayList<String>(
														MetaConfig.rcw.salaryMap.keySet());
												currentSalary = al.get(pos - 1);
											} else {
												currentSalary = "";
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});

							adapter = new ArrayAdapter<String>(getActivity(),
									R.layout.my_spinner);
							for (Entry<String, String> en : MetaConfig.rcw.educationalMap
									.entrySet()) {
								adapter.add(en.getValue());
							}
							fillSpinner(adapter, spinnerEducation,
									new OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int pos, long id) {
											// Same index shift again: row pos selects education
											// key pos - 1, and row 0 clears the education filter.
											if (pos > 0) {
												ArrayList<String> al = new ArrayList<String>(
														MetaConfig.rcw.educationalMap.keySet());
												currentEducation = al
														.get(pos - 1);
											} else {
												currentEducation = "";
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});
						}
						// The three position checks are mutually exclusive, so exactly one branch
						// runs for each of the three labels added above.
						if (position == 1) {
							currentSource = Const.JOB_SOURCE_JYW;

							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getActivity(), R.layout.my_spinner);
							for (Entry<String, String> en : MetaConfig.jyw.positionMap
									.entrySet()) {
								adapter.add(en.getValue());
							}
							fillSpinner(adapter, spinnerPosition,
									new OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int pos, long id) {
											if (pos > 0) {
												ArrayList<String> al = new ArrayList<String>(
														MetaConfig.jyw.positionMap.keySet());
												currentPosition = al.get(pos - 1);
											} else {
												currentPosition = "";
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});

							adapter = new ArrayAdapter<String>(getActivity(),
									R.layout.my_spinner);
							for (Entry<String, String> en : MetaConfig.jyw.salaryMap
									.entrySet()) {
								adapter.add(en.getValue());
							}
							fillSpinner(adapter, spinnerSalary,
									new OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int pos, long id) {
											if (pos > 0) {
												ArrayList<String> al = new ArrayList<String>(
														MetaConfig.jyw.salaryMap.keySet());
												currentSalary = al.get(pos - 1);
											} else {
												currentSalary = "";
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});

							adapter = new ArrayAdapter<String>(getActivity(),
									R.layout.my_spinner);
							for (Entry<String, String> en : MetaConfig.jyw.educationalMap
									.entrySet()) {
								adapter.add(en.getValue());
							}
							fillSpinner(adapter, spinnerEducation,
									new OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int pos, long id) {
											if (pos > 0) {
												ArrayList<String> al = new ArrayList<String>(
														MetaConfig.jyw.educationalMap.keySet());
												currentEducation = al
														.get(pos - 1);
											} else {
												currentEducation = "";
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});
						}
						// Position 0 is the first label and therefore the initial selection, so
						// this branch also fills the filter spinners when the source spinner
						// reports its initial selection.
						if (position == 0) {
							currentSource = Const.JOB_SOURCE_QZW;

							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getActivity(), R.layout.my_spinner);
							for (Entry<String, String> en : MetaConfig.qzw.positionMap
									.entrySet()) {
								adapter.add(en.getValue());
							}
							fillSpinner(adapter, spinnerPosition,
									new OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int pos, long id) {
											if (pos > 0) {
												ArrayList<String> al = new ArrayList<String>(
														MetaConfig.qzw.positionMap.keySet());
												currentPosition = al.get(pos - 1);
											} else {
												currentPosition = "";
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});

							adapter = new ArrayAdapter<String>(getActivity(),
									R.layout.my_spinner);
							for (Entry<String, String> en : MetaConfig.qzw.salaryMap
									.entrySet()) {
								adapter.add(en.getValue());
							}
							fillSpinner(adapter, spinnerSalary,
									new OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int pos, long id) {
											if (pos > 0) {
												ArrayList<String> al = new ArrayList<String>(
														MetaConfig.qzw.salaryMap.keySet());
												currentSalary = al.get(pos - 1);
											} else {
												currentSalary = "";
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});

							adapter = new ArrayAdapter<String>(getActivity(),
									R.layout.my_spinner);
							for (Entry<String, String> en : MetaConfig.qzw.educationalMap
									.entrySet()) {
								adapter.add(en.getValue());
							}
							fillSpinner(adapter, spinnerEducation,
									new OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int pos, long id) {
											if (pos > 0) {
												ArrayList<String> al = new ArrayList<String>(
														MetaConfig.qzw.educationalMap.keySet());
												currentEducation = al
														.get(pos - 1);
											} else {
												currentEducation = "";
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});
						}
					}

					// Nothing happens here, so the last source and filter values stay in effect.
					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		Button searchBtn = (Button) fragView.findViewById(R.id.btn_search);
		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This guards the case where no source has been reported yet. Only the warning is
				// shown, and no activity is started for a zero source.
				if (currentSource == 0) {
					Toast.makeText(getActivity(), "请选择岗位信息来源",
							Toast.LENGTH_LONG).show();
				}
				// All three branches send the same four extras: the keyword text and the three
				// filter keys, where an empty string means no filter. Only the destination
				// activity differs.
				if (currentSource == Const.JOB_SOURCE_RCW) {
					Intent i = new Intent(getActivity(),
							JobRCWPositionList.class);
					// The keyword is read when the button is clicked, so whatever is in the text
					// box at that moment is what gets sent.
					i.putExtra("keyword", keyword.getText().toString());
					i.putExtra("salary", currentSalary);
					i.putExtra("education", currentEducation);
					i.putExtra("position", currentPosition);
					// The activity is started through the host activity rather than the fragment,
					// so no result is routed back to this fragment.
					getActivity().startActivity(i);

				}
				if (currentSource == Const.JOB_SOURCE_JYW) {
					Intent i = new Intent(getActivity(),
							JobJYWPositionList.class);
					i.putExtra("keyword", keyword.getText().toString());
					i.putExtra("salary", currentSalary);
					i.putExtra("education", currentEducation);
					i.putExtra("position", currentPosition);
					getActivity().startActivity(i);
				}
				if (currentSource == Const.JOB_SOURCE_QZW) {
					Intent i = new Intent(getActivity(),
							JobQZWPositionList.class);
					i.putExtra("keyword", keyword.getText().toString());
					i.putExtra("salary", currentSalary);
					i.putExtra("education", currentEducation);
					i.putExtra("position", currentPosition);
					getActivity().startActivity(i);
				}
			}
		});

		 advancedContainer = (ViewGroup) fragView.findViewById(R.id.container);
	        advancedSearch = fragView.findViewById(R.id.advanced_search);
	        advancedArrow = (ImageView) fragView.findViewById(R.id.advanced_arrow);	        
	        // Converts 8 density-independent pixels to pixels. With a screen density of 2.0 this
	        // is 16 px, rounded to the nearest whole pixel.
	        padding = Math.round(8 * IHRSSApp.SCREEN_DENSITY);
	        advancedSearch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The panel's current visibility decides the direction of the toggle.
					// Collapsing it swaps in the arrow-down icon and one background, and expanding
					// it swaps in the arrow-up icon and the other background.
					if (advancedContainer.getVisibility() == View.VISIBLE) {
						advancedContainer.setVisibility(View.GONE);
						advancedSearch.setBackgroundResource(R.drawable.cell_w_beige_clickable);
						advancedArrow.setImageResource(R.drawable.arrow_down);

						// Padding is reapplied after setBackgroundResource because setting a new
						// background drawable can replace the view's padding with the drawable's
						// own padding.
						advancedSearch.setPadding(padding, padding, padding, padding);
					} else {
						advancedContainer.setVisibility(View.VISIBLE);
						advancedSearch.setBackgroundResource(R.drawable.cell_wt_beige_clickable);
						advancedArrow.setImageResource(R.drawable.arrow_up);

						// Reapplied for the same reason as in the collapse branch, so the header
						// keeps its size in both states.
						advancedSearch.setPadding(padding, padding, padding, padding);
					}
				}
			});
	        
	        View searchHistory = fragView.findViewById(R.id.btn_search_history);
	        searchHistory.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) { 
					// Search history is only opened for a logged-in user. Otherwise the login
					// screen is shown instead, and the history screen is not opened on this click.
					if (!IHRSSApp.isLogined(getActivity())) {
						Intent i = new Intent(getActivity(), LoginActivity.class);
						// Started from the fragment with request code 1, so the login result is
						// delivered to this fragment's onActivityResult rather than the host
						// activity's.
						startActivityForResult(i, 1);
					} else {
						Intent i = new Intent(getActivity(), SearchHistoryActivity.class);
						// The searchType extra tells the history screen to list position searches.
						i.putExtra("searchType", Const.search_history.type_position);
						getActivity().startActivity(i);
					} 
				}
			});

		UIUtil.fitBannerImage((ImageView) fragView.findViewById(R.id.banner_img));
		
		mainScrollView = (ScrollView) fragView.findViewById(R.id.main_scroll_view);
		// fullScroll and smoothScrollTo(0, 0) both move the scroll view to its top, so the form
		// opens at the banner.
		mainScrollView.fullScroll(ScrollView.FOCUS_UP);
		mainScrollView.smoothScrollTo(0, 0);
		
		return fragView;
	}	
	

	/**
	 * Prepares a freshly built adapter and installs it on a spinner, replacing whatever list that
	 * spinner showed before.
	 */
	private void fillSpinner(ArrayAdapter<String> adapter, Spinner spinner,
			OnItemSelectedListener onSelect) {
		// Inserting the placeholder at index 0 shifts every real entry up by one, which is why
		// each listener subtracts one from the selected row.
		adapter.insert("请选择", 0);
		// Uses the same drop-down row layout as the source spinner, so all four lists look alike.
		adapter.setDropDownViewResource(R.layout.my_spinner_item);
		spinner.setAdapter(adapter);
		// A null listener leaves the spinner's previous listener in place. Every call in this
		// class passes one, so the listener is always replaced along with the adapter.
		if (onSelect != null) {
			spinner.setOnItemSelectedListener(onSelect);
		}
	}
}
