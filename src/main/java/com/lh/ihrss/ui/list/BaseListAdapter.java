/*
 * Keeps the adapter's rows in one mutable list that subclasses read directly in getView. Callers
 * append with addAll and reset with clearAll, then must call notifyDataSetChanged themselves,
 * since neither method does. get, and through it getItem, returns null for any out-of-range
 * position, and item ids are simply positions.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ui.list 各适配器的公共部分：数据列表的追加、清空和按位置取出
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> list;

	public BaseListAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// 服务器未返回 attach 时按空列表处理
		this.list = list != null ? list : new ArrayList<T>();
	}

	public void addAll(List<T> items) {
		list.addAll(items);
	}

	public void clearAll() {
		list.clear();
	}

	/** 取出某行数据，位置超出范围时返回 null */
	public T get(int position) {
		if (position < 0 || position >= list.size()) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
