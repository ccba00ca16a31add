/*
 * Shows every map record as "key : value" lines through ListItem_3_Adapter.toLines, without the
 * expand toggle or line limits that ListItem_3_Adapter applies.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lh.ihrss.activity.R;

import java.util.Map;

/**
 * 明细列表：每行把一条记录写成“名称 : 值”多行，全部显示
 */
public class ListItem_4_Adapter extends BaseListAdapter<Map<String, String>> {

	public ListItem_4_Adapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_map, parent, false);
			// The arrow is hidden only at inflation; recycled views keep it hidden because this
			// adapter never shows it.
			convertView.findViewById(R.id.arrow_image).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.content)).setText(ListItem_3_Adapter.toLines(list.get(position)));
		return convertView;
	}
}
