/*
 * Shows only the title of each ListItemPojo, from a list supplied at construction, since there is
 * no context-only constructor.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.api.pojo.ListItemPojo;

import java.util.List;

/**
 * 12333 问答 / 办事流程列表（在 ScrollView 中）：标题
 */
public class ListItem_6_Adapter extends ListItemPojoAdapter<ListItemPojo> {

	public ListItem_6_Adapter(Context context, List<ListItemPojo> list) {
		super(context, list);
	}

	@Override
	protected String[] getTexts(ListItemPojo item) {
		return new String[] { item.getTitle(), null, null };
	}
}
