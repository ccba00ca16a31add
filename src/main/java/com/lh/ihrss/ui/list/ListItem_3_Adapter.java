/*
 * Renders each map record as "key : value" lines in list_item_map, with a per-position set
 * tracking which rows are expanded. Collapsed rows cap the text at 2 lines with a down arrow, and
 * expanded rows allow 100 lines with an up arrow. Callers toggle with setExpanded and must then
 * refresh the list for getView to apply it; clearAll also empties the set so stale positions never
 * expand new data.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lh.ihrss.activity.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 明细列表（缴费、到账、发放、基数、账户变动历史，评价）：每行把一条记录写成“名称 : 值”多行，
 * 收起时显示 2 行，点击展开（展开状态按位置记录）
 */
public class ListItem_3_Adapter extends BaseListAdapter<Map<String, String>> {
	private Set<Integer> expanded = new HashSet<Integer>();

	public ListItem_3_Adapter(Context context) {
		super(context);
	}

	@Override
	public void clearAll() {
		super.clearAll();
		expanded.clear();
	}

	public boolean isExpanded(int position) {
		return expanded.contains(position);
	}

	public void setExpanded(int position, boolean isExpanded) {
		if (isExpanded) {
			expanded.add(position);
		} else {
			expanded.remove(position);
		}
	}

	/** 各行记录的 id（如评价 id），与行的位置一一对应 */
	public List getIdList() {
		List<String> ids = new ArrayList<String>();
		for (Map<String, String> item : list) {
			// A record without an "id" key adds null, which keeps the indexes aligned with row
			// positions.
			ids.add(item.get("id"));
		}
		return ids;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_map, parent, false);
		}
		TextView content = (TextView) convertView.findViewById(R.id.content);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow_image);
		content.setText(toLines(list.get(position)));
		if (isExpanded(position)) {
			content.setMaxLines(100);
			arrow.setImageResource(R.drawable.arrow_up);
		} else {
			content.setMaxLines(2);
			arrow.setImageResource(R.drawable.arrow_down);
		}
		return convertView;
	}

	/** “名称 : 值”，每项一行；id 不显示 */
	static String toLines(Map<String, String> item) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> en : item.entrySet()) {
			// The id entry is kept for getIdList rather than shown; e.g. {id=7, name=X} renders as
			// "name : X".
			if ("id".equals(en.getKey())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(en.getKey() + " : " + en.getValue());
		}
		return sb.toString();
	}
}
