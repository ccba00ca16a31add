/*
 * Builds and wires a job-seeker search form for one of three seeker categories, chosen by the
 * "jobSeekerType" fragment argument. That category decides the titles, banner and background
 * images, the history type and which position map fills the first spinner. Each of the four
 * spinners shows a map's values after a placeholder at index 0, and its listener turns the picked
 * index back into the matching map key, stored in a field. The search button reads those fields
 * and the keyword at click time and starts JobSeekerList. An argument below 1 only shows an error
 * toast.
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
import com.lh.ihrss.activity.JobSeekerList;
import com.lh.ihrss.activity.LoginActivity;
import com.lh.ihrss.activity.MyRankContainerActivity;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.activity.SearchHistoryActivity;
import com.lh.ihrss.activity.SetMyJobStatusActivity;
import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.ui.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class JobFragmentSearch extends Fragment {

	private TextView searchTitle;
	private TextView bannerTitle;
	/**
	 * History category passed to SearchHistoryActivity; set from the seeker category in
	 * onCreateView.
	 */
	private int searchType;
	private Spinner spinnerPosition;
	private Spinner spinnerAge;
	private Spinner spinnerGender;
	private Spinner spinnerRank;
	private TextView keyword;
	private int jobSeekerType;
	/**
	 * Position id to label map for the current category; its iteration order must match the
	 * spinner order, because listeners find ids by index into its key set.
	 */
	private LinkedHashMap<String, String> positionMap;
	/**
	 * Selected filter keys: empty string when the placeholder is chosen, and null until the
	 * matching spinner listener first runs.
	 */
	private String currentPositionId;
	private String currentAgePeriod;
	private String currentGender;
	private String currentRank;
	private View advancedSearch;
	private ViewGroup advancedContainer;
	private ImageView advancedArrow;
	/**
	 * Eight density-independent pixels converted to pixels, reapplied after each background change
	 * on the advanced-search row.
	 */
	private int padding;
	private ScrollView mainScrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.frag_job_search, container,
				false);
		// Fails if the fragment was created without arguments; a missing key gives -1, which takes
		// the error branch below.
		jobSeekerType = getArguments().getInt("jobSeekerType", -1);
		if (jobSeekerType >= 1) {
			searchTitle = (TextView) fragView.findViewById(R.id.searchTitle);
			bannerTitle = (TextView) fragView.findViewById(R.id.banner_title);

			ImageView bannerImg = (ImageView) fragView
					.findViewById(R.id.banner_img);
			int resId;
			// Any value of at least 1 that matches neither of the first two constants falls
			// through to the third category.
			if (jobSeekerType == Const.JOB_SEEKER_TYPE_JIA_ZHENG) {
				searchType = Const.search_history.type_homework;
				searchTitle.setText("我要找家政服务人员");
				bannerTitle.setText("家政服务");
				positionMap = MetaConfig.getPositionJZFW(getActivity());
				resId = R.drawable.bg_homemaking;
				bannerImg.setImageResource(R.drawable.banner_homework);
			} else if (jobSeekerType == Const.JOB_SEEKER_TYPE_JIAN_ZHI) {
				searchType = Const.search_history.type_parttime;
				searchTitle.setText("我要找大学生兼职");
				bannerTitle.setText("大学生兼职");
				positionMap = MetaConfig.getPositionDXSJZ(getActivity());
				resId = R.drawable.bg_parttime;
				bannerImg.setImageResource(R.drawable.banner_parttime);
			} else {
				searchType = Const.search_history.type_sangong;
				searchTitle.setText("我要找散工短工");
				bannerTitle.setText("散工超市");
				positionMap = MetaConfig.getPositionSGCS(getActivity());
				resId = R.drawable.bg_worker;
				bannerImg.setImageResource(R.drawable.banner_sangong);
			}
			UIUtil.fitBannerImage(bannerImg);
			ImageView bgImage = (ImageView) fragView
					.findViewById(R.id.bg_image);
			bgImage.setImageResource(resId);

			View set = fragView.findViewById(R.id.btn_set_my_status);
			set.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!IHRSSApp.isLogined(getActivity())) {
						Intent i = new Intent(getActivity(),
								LoginActivity.class);
						// Not logged in, so the login screen opens with request code 1; the same
						// pattern repeats for the rank and history buttons.
						startActivityForResult(i, 1);
					} else {
						Intent i = new Intent(getActivity(),
								SetMyJobStatusActivity.class);
						i.putExtra("jobSeekerType", jobSeekerType);
						startActivity(i);
					}
				}
			});

			View my_rank = fragView.findViewById(R.id.btn_my_rank);
			my_rank.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!IHRSSApp.isLogined(getActivity())) {
						Intent i = new Intent(getActivity(),
								LoginActivity.class);
						startActivityForResult(i, 1);
					} else {
						Intent i = new Intent(getActivity(),
								MyRankContainerActivity.class);
						i.putExtra("jobSeekerType", jobSeekerType);
						startActivity(i);
					}
				}
			});

			View searchHistory = fragView.findViewById(R.id.btn_search_history);
			searchHistory.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!IHRSSApp.isLogined(getActivity())) {
						Intent i = new Intent(getActivity(),
								LoginActivity.class);
						startActivityForResult(i, 1);
					} else {
						Intent i = new Intent(getActivity(),
								SearchHistoryActivity.class);
						i.putExtra("searchType", searchType);
						getActivity().startActivity(i);
					}
				}
			});

			spinnerPosition = (Spinner) fragView
					.findViewById(R.id.spinnerPosition);
			ArrayAdapter<String> positionAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.my_spinner);
			// Labels are added in map iteration order, so after the placeholder is inserted,
			// adapter position p holds the entry at key index p - 1.
			for (Map.Entry<String, String> entry : positionMap.entrySet()) {
				positionAdapter.add(entry.getValue());
			}
			fillSpinner(positionAdapter, spinnerPosition, new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					// Position 0 is the placeholder from fillSpinner. For example, pos 2 selects
					// the second label, so the key at list index 1 is stored.
					if (pos > 0) {
						ArrayList<String> al = new ArrayList<String>(
								positionMap.keySet());
						// Keeps pos - 1 inside the key list; if it fails, the previous selection
						// is left unchanged.
						if (al.size() >= pos) {
							currentPositionId = al.get(pos - 1);
						}
					} else {
						// An empty id marks this filter as unset in the search intent.
						currentPositionId = "";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			spinnerAge = (Spinner) fragView.findViewById(R.id.spinnerAge);
			ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.my_spinner);
			// Age, gender and rank spinners use static maps shared by all categories, with the
			// same index-to-key rule as the position spinner.
			for (Map.Entry<String, String> entry : MetaConfig.job_seeker.agePeriodMap
					.entrySet()) {
				ageAdapter.add(entry.getValue());
			}
			fillSpinner(ageAdapter, spinnerAge, new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					if (pos > 0) {
						ArrayList<String> al = new ArrayList<String>(
								MetaConfig.job_seeker.agePeriodMap.keySet());
						if (al.size() >= pos) {
							currentAgePeriod = al.get(pos - 1);
						}
					} else {
						currentAgePeriod = "";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			spinnerGender = (Spinner) fragView.findViewById(R.id.spinnerGender);
			ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.my_spinner);
			for (Map.Entry<String, String> entry : MetaConfig.job_seeker.genderMap
					.entrySet()) {
				genderAdapter.add(entry.getValue());
			}
			fillSpinner(genderAdapter, spinnerGender, new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					if (pos > 0) {
						ArrayList<String> al = new ArrayList<String>(
								MetaConfig.job_seeker.genderMap.keySet());
						if (al.size() >= pos) {
							currentGender = al.get(pos - 1);
						}
					} else {
						currentGender = "";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			spinnerRank = (Spinner) fragView.findViewById(R.id.spinnerRank);
			ArrayAdapter<String> rankAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.my_spinner);
			for (Map.Entry<String, String> entry : MetaConfig.job_seeker.rankMap
					.entrySet()) {
				rankAdapter.add(entry.getValue());
			}
			fillSpinner(rankAdapter, spinnerRank, new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					if (pos > 0) {
						ArrayList<String> al = new ArrayList<String>(
								MetaConfig.job_seeker.rankMap.keySet());
						if (al.size() >= pos) {
							currentRank = al.get(pos - 1);
						}
					} else {
						currentRank = "";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			keyword = (TextView) fragView.findViewById(R.id.keyword);

			Button searchBtn = (Button) fragView.findViewById(R.id.btn_search);
			searchBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), JobSeekerList.class);
					// The receiving list gets the seeker category under the key "positionType",
					// not "jobSeekerType".
					i.putExtra("positionType", jobSeekerType);
					i.putExtra("positionId", currentPositionId);
					i.putExtra("agePeriod", currentAgePeriod);
					i.putExtra("gender", currentGender);
					i.putExtra("rank", currentRank);
					// Free text is read when the button is clicked, so no listener is needed on
					// the keyword field.
					i.putExtra("keyword", keyword.getText().toString());
					getActivity().startActivity(i);
				}
			});

			advancedContainer = (ViewGroup) fragView
					.findViewById(R.id.container);
			advancedSearch = fragView.findViewById(R.id.advanced_search);
			advancedArrow = (ImageView) fragView
					.findViewById(R.id.advanced_arrow);
			// For example, a density of 1.5 gives Math.round(12.0) = 12 pixels.
			padding = Math.round(8f * IHRSSApp.SCREEN_DENSITY);

			advancedSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The container's visibility alone holds the expanded state; each click flips
					// it and swaps the arrow and background to match.
					if (advancedContainer.getVisibility() == View.VISIBLE) {
						advancedContainer.setVisibility(View.GONE);
						advancedSearch
								.setBackgroundResource(R.drawable.cell_w_beige_clickable);
						advancedArrow.setImageResource(R.drawable.arrow_down);
						// Setting a background resource can replace the view's padding with the
						// drawable's padding, so the padding is restored after each swap.
						advancedSearch.setPadding(padding, padding, padding,
								padding);
					} else {
						advancedContainer.setVisibility(View.VISIBLE);
						advancedSearch
								.setBackgroundResource(R.drawable.cell_wt_beige_clickable);
						advancedArrow.setImageResource(R.drawable.arrow_up);
						advancedSearch.setPadding(padding, padding, padding,
								padding);
					}
				}
			});

			UIUtil.fitBannerImage(bannerImg);
			
			mainScrollView = (ScrollView)fragView.findViewById(R.id.main_scroll_view);
			// Scrolls the form back to the top, jumping first with fullScroll and then with an
			// animated scroll to (0, 0).
			mainScrollView.fullScroll(ScrollView.FOCUS_UP);
			mainScrollView.smoothScrollTo(0, 0);
			return fragView;
		} else {
			// The inflated layout is still returned, but no fields are set and no listeners are
			// attached.
			Toast.makeText(getActivity(), "参数错误！", Toast.LENGTH_SHORT).show();
			return fragView;
		}
	}

	/**
	 * Inserts the placeholder at index 0, which shifts every label one place and is why each
	 * listener subtracts 1. It then sets the dropdown row layout and attaches the adapter, adding
	 * the listener only when one is given.
	 */
	private void fillSpinner(ArrayAdapter<String> adapter, Spinner spinner,
			OnItemSelectedListener onSelect) {
		adapter.insert("请选择", 0);
		adapter.setDropDownViewResource(R.layout.my_spinner_item);
		spinner.setAdapter(adapter);
		if (onSelect != null)
			spinner.setOnItemSelectedListener(onSelect);
	}
}
