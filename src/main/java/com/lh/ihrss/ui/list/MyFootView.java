/*
 * Footer holding three child views from list_foot_view, and setStatus shows exactly one of them:
 * status 1 shows the load-more button, 2 the loading indicator and 3 the no-more text, while any
 * other status hides all three.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lh.ihrss.activity.R;

/**
 * 列表底部的“加载更多” View
 * <p>status: 1 显示加载更多按钮（空闲 / 出错后重试），2 正在加载，3 没有更多数据</p>
 */
public class MyFootView extends LinearLayout {
	private View btnLoadMore;
	private View loadingView;
	private View noMoreView;

	public MyFootView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.list_foot_view, this, true);
		btnLoadMore = findViewById(R.id.foot_btn_load_more);
		loadingView = findViewById(R.id.foot_loading);
		noMoreView = findViewById(R.id.foot_no_more);
	}

	public void setStatus(int status) {
		btnLoadMore.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		loadingView.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
		noMoreView.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returned so that the owning list can set its own click listener on the button.
	 */
	public View getBtnLoadMore() {
		return btnLoadMore;
	}
}
