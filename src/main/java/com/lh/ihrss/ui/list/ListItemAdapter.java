/*
 * Rows of ListItemPojo showing title, brief and time. getItem is overridden with the covariant
 * ListItemPojo return type so callers need no cast, and it still returns null out of range.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.api.pojo.ListItemPojo;

/**
 * 分页列表（BaseListActivity）：标题、摘要、时间
 */
public class ListItemAdapter extends ListItemPojoAdapter<ListItemPojo> {

	public ListItemAdapter(Context context) {
		super(context);
	}

	/** 取出某行数据，位置超出范围时返回 null */
	@Override
	public ListItemPojo getItem(int position) {
		return get(position);
	}

	@Override
	protected String[] getTexts(ListItemPojo item) {
		return new String[] { item.getTitle(), item.getBrief(), item.getTime() };
	}
}
