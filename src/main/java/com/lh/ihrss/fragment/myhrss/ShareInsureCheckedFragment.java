/*
 * Shows eight checkboxes and keeps checkedList, a map from each ticked box's tag to "1", in step
 * with their state through onCheckedChanged. onCreateView binds the boxes and creates the map, so
 * it has to run before setCheckedAlready or getCheckedList are used. setCheckedAlready pre-ticks
 * boxes from a map of stored flags, and getCheckedList hands the map back to the caller.
 */
package com.lh.ihrss.fragment.myhrss;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.lh.ihrss.activity.R;

import java.util.HashMap;

public class ShareInsureCheckedFragment extends Fragment implements
		OnCheckedChangeListener {

	private CheckBox tijianxinxi;
	private CheckBox menzhengouyao;
	private CheckBox zhuyuanxinxi;
	private CheckBox yanglaobaoxian;
	private CheckBox yiliaobaoxian;
	private CheckBox gongshangbaoxian;
	private CheckBox shengyubaoxian;
	private CheckBox shiyebaoxian;
	/**
	 * Holds an entry only for boxes that are ticked, with the value always "1"; an unticked box
	 * has no key at all.
	 */
	private HashMap<String, String> checkedList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_checked_insure_share, null);

		tijianxinxi = (CheckBox) view.findViewById(R.id.first);
		menzhengouyao = (CheckBox) view.findViewById(R.id.second);
		zhuyuanxinxi = (CheckBox) view.findViewById(R.id.third);
		yanglaobaoxian = (CheckBox) view.findViewById(R.id.fourth);
		yiliaobaoxian = (CheckBox) view.findViewById(R.id.fifth);
		gongshangbaoxian = (CheckBox) view.findViewById(R.id.sixth);
		shengyubaoxian = (CheckBox) view.findViewById(R.id.seventh);
		shiyebaoxian = (CheckBox) view.findViewById(R.id.eighth);

		tijianxinxi.setOnCheckedChangeListener(this);
		menzhengouyao.setOnCheckedChangeListener(this);
		zhuyuanxinxi.setOnCheckedChangeListener(this);
		yanglaobaoxian.setOnCheckedChangeListener(this);
		yiliaobaoxian.setOnCheckedChangeListener(this);
		gongshangbaoxian.setOnCheckedChangeListener(this);
		shengyubaoxian.setOnCheckedChangeListener(this);
		shiyebaoxian.setOnCheckedChangeListener(this);
		checkedList = new HashMap<String, String>();

		return view;

	}
	
	/**
	 * Only ticks boxes, never unticks them, and never clears checkedList, so entries from earlier
	 * calls or user clicks stay in place.
	 */
	public void setCheckedAlready(HashMap<String, Integer> _checkedAlready) {
		
		// The containsKey test keeps the Integer from being unboxed when the key is absent; a
		// stored value of 0 or 2 leaves the box as it was.
		if (_checkedAlready.containsKey("tijian") && _checkedAlready.get("tijian")==1) {
			// setChecked(true) on an unticked box also fires onCheckedChanged, which adds the
			// box's tag to the map, while the next line adds the fixed key "tijian".
			tijianxinxi.setChecked(true);
			checkedList.put("tijian", "1");
		}
		if (_checkedAlready.containsKey("menzhen") && _checkedAlready.get("menzhen")==1) {
			menzhengouyao.setChecked(true);
			checkedList.put("menzhen", "1");
		}
		if (_checkedAlready.containsKey("zhuyuan") && _checkedAlready.get("zhuyuan")==1) {
			zhuyuanxinxi.setChecked(true);
			checkedList.put("zhuyuan", "1");
		}
		if (_checkedAlready.containsKey("yanglao") && _checkedAlready.get("yanglao")==1) {
			yanglaobaoxian.setChecked(true);
			checkedList.put("yanglao", "1");
		}
		if (_checkedAlready.containsKey("yiliao") && _checkedAlready.get("yiliao")==1) {
			yiliaobaoxian.setChecked(true);
			checkedList.put("yiliao", "1");
		}
		if (_checkedAlready.containsKey("gongshang") && _checkedAlready.get("gongshang")==1) {
			gongshangbaoxian.setChecked(true);
			checkedList.put("gongshang", "1");
		}
		if (_checkedAlready.containsKey("shengyu") && _checkedAlready.get("shengyu")==1) {
			shengyubaoxian.setChecked(true);
			checkedList.put("shengyu", "1");
		}
		if (_checkedAlready.containsKey("shiye") && _checkedAlready.get("shiye")==1) {
			shiyebaoxian.setChecked(true);
			checkedList.put("shiye", "1");
		}
	}

	private void setCheckedItem(CompoundButton checkBox,
			boolean isChecked) {
		// The map key is the tag set on the CheckBox in the layout, not the field name, so each
		// box needs a tag.
		String type = checkBox.getTag().toString();
		Log.v("ShareInsureCheckedFragment", type);
		if (isChecked) {// 多选
			String value = "1";// 设置选中状态由value值控制，如果value为1，则为选中状态
			checkedList.put(type, value);
		} else {// 取消多选移除记录
			// Removing a key that is not present does nothing, so unticking twice is harmless.
			checkedList.remove(type);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		setCheckedItem(buttonView, isChecked);
	}

	/**
	 * Returns the live map rather than a copy, so the caller sees later ticks and anything it
	 * changes affects this fragment's state.
	 */
	public HashMap<String, String> getCheckedList() {
		return checkedList;
	}
}
