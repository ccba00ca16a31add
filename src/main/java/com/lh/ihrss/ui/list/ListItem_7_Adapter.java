/*
 * Title, brief and time rows for ListItemPojo, the same mapping as ListItem_2_Adapter but with
 * only the context constructor.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.api.pojo.ListItemPojo;

/**
 * 健康档案列表（体检、门诊、住院）：标题、摘要、时间
 */
public class ListItem_7_Adapter extends ListItemPojoAdapter<ListItemPojo> {

	public ListItem_7_Adapter(Context context) {
		super(context);
	}

	@Override
	protected String[] getTexts(ListItemPojo item) {
		return new String[] { item.getTitle(), item.getBrief(), item.getTime() };
	}
}
