/*
 * Title, brief and time rows for ListItemPojo; the list constructor starts from a given list, and
 * BaseListAdapter turns a null list into an empty one.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.api.pojo.ListItemPojo;

import java.util.List;

/**
 * 信息列表（BaseList2FragmentActivity 等）：标题、摘要、时间
 */
public class ListItem_2_Adapter extends ListItemPojoAdapter<ListItemPojo> {

	public ListItem_2_Adapter(Context context) {
		super(context);
	}

	public ListItem_2_Adapter(Context context, List<ListItemPojo> list) {
		super(context, list);
	}

	@Override
	protected String[] getTexts(ListItemPojo item) {
		return new String[] { item.getTitle(), item.getBrief(), item.getTime() };
	}
}
