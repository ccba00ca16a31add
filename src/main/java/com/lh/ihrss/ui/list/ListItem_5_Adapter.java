/*
 * Shows only the value of each KeyValue as the row title; brief and time are null, so the base
 * adapter hides those lines.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.api.pojo.KeyValue;

import java.util.List;

/**
 * KeyValue 列表（社保编号、搜索历史）：显示 value，key 留给点击时使用
 */
public class ListItem_5_Adapter extends ListItemPojoAdapter<KeyValue> {

	public ListItem_5_Adapter(Context context) {
		super(context);
	}

	public ListItem_5_Adapter(Context context, List<KeyValue> list) {
		super(context, list);
	}

	@Override
	protected String[] getTexts(KeyValue item) {
		return new String[] { item.getValue(), null, null };
	}
}
