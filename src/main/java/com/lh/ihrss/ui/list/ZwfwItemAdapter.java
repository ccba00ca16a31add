package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.api.pojo.ZwfwItemPojo;

import java.util.List;

/**
 * 政务服务事项列表：事项名称、办理部门
 */
public class ZwfwItemAdapter extends ListItemPojoAdapter<ZwfwItemPojo> {

	public ZwfwItemAdapter(Context context) {
		super(context);
	}

	public void addItems(List<ZwfwItemPojo> items) {
		addAll(items);
	}

	public void clearItems() {
		clearAll();
	}

	/** 取出某行数据，位置超出范围时返回 null */
	public ZwfwItemPojo getItemAt(int position) {
		return get(position);
	}

	@Override
	protected String[] getTexts(ZwfwItemPojo item) {
		return new String[] { item.getName(), item.getSdDepartmentName(), null };
	}
}
