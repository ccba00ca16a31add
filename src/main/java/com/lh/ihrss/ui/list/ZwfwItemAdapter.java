/*
 * Shows the name of each ProcessItemPojo as title and its department name as brief; the time line
 * is always hidden.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.api.pojo.ProcessItemPojo;

/**
 * 政务服务事项列表：事项名称、办理部门
 */
public class ZwfwItemAdapter extends ListItemPojoAdapter<ProcessItemPojo> {

	public ZwfwItemAdapter(Context context) {
		super(context);
	}

	@Override
	protected String[] getTexts(ProcessItemPojo item) {
		return new String[] { item.getName(), item.getSdDepartmentName(), null };
	}
}
