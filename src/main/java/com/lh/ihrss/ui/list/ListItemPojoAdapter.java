/*
 * Renders each item as up to three texts in the list_item_pojo layout, reusing convertView when
 * given; subclasses supply only getTexts, ordered title, brief, time.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lh.ihrss.activity.R;

import java.util.List;

/**
 * 一行显示一个 ListItemPojo 以及其他可写成“标题 / 摘要 / 时间”的数据，空的项不显示
 */
public abstract class ListItemPojoAdapter<T> extends BaseListAdapter<T> {

	public ListItemPojoAdapter(Context context) {
		super(context);
	}

	public ListItemPojoAdapter(Context context, List<T> list) {
		super(context, list);
	}

	/** 行的标题、摘要、时间，依次 */
	protected abstract String[] getTexts(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_pojo, parent, false);
		}
		// getTexts must return at least three entries; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		String[] texts = getTexts(list.get(position));
		setText((TextView) convertView.findViewById(R.id.li_title), texts[0]);
		setText((TextView) convertView.findViewById(R.id.li_brief), texts[1]);
		setText((TextView) convertView.findViewById(R.id.li_time), texts[2]);
		return convertView;
	}

	private static void setText(TextView tv, String text) {
		if (text == null || text.length() == 0) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(text);
			// VISIBLE is set again because a recycled row may have hidden this view for an earlier
			// item.
			tv.setVisibility(View.VISIBLE);
		}
	}
}
