/*
 * Shows the title and time of each ListItemPojo; brief is passed as null and hidden, and tip is
 * not read here.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.api.pojo.ListItemPojo;

import java.util.List;

/**
 * 分享用户列表（我分享给的人 / 分享给我的人）：标题、时间；brief、tip 为身份证号、用户名，只在点击时使用
 */
public class ShareUserListAdapter extends ListItemPojoAdapter<ListItemPojo> {

	public ShareUserListAdapter(Context context) {
		super(context);
	}

	public ShareUserListAdapter(Context context, List<ListItemPojo> list) {
		super(context, list);
	}

	@Override
	protected String[] getTexts(ListItemPojo item) {
		return new String[] { item.getTitle(), null, item.getTime() };
	}
}
