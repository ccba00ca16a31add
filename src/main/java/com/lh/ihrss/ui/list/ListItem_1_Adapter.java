/*
 * Shows only the title and time of each ListItemPojo; passing null as the brief makes the base
 * adapter hide that line.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.api.pojo.ListItemPojo;

/**
 * 新闻列表：标题、时间
 */
public class ListItem_1_Adapter extends ListItemPojoAdapter<ListItemPojo> {

	public ListItem_1_Adapter(Context context) {
		super(context);
	}

	@Override
	protected String[] getTexts(ListItemPojo item) {
		return new String[] { item.getTitle(), null, item.getTime() };
	}
}
