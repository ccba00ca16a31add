/*
 * Popup menu built from ActionItems. Each addActionItem call inflates a row into the track layout
 * and binds a click handler that reports the item's position and action id, then dismisses the
 * popup. The listener is read at click time, so it may be set before or after items are added.
 * show drops the window down below the anchor.
 */
package com.lh.ihrss.ui.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lh.ihrss.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷菜单：在锚点 View（导航栏右侧按钮）下方弹出的菜单，点击一项后回调监听器并关闭
 */
public class QuickAction {

	/** 菜单项点击监听 */
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private LayoutInflater mInflater;
	private PopupWindow mWindow;
	private ViewGroup mTrack;
	private List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mItemClickListener;

	public QuickAction(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rootView = mInflater.inflate(R.layout.quickaction_popup, null);
		mTrack = (ViewGroup) rootView.findViewById(R.id.qa_tracks);

		// The final true makes the popup focusable, so it receives key events such as Back.
		mWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置背景后点击外部或按返回键可关闭
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem action) {
		actionItems.add(action);

		// pos and actionId are captured per row; the first item added gets pos 0, the second 1,
		// and so on.
		final int pos = actionItems.size() - 1;
		final int actionId = action.getActionId();

		TextView item = (TextView) mInflater.inflate(R.layout.quickaction_item, mTrack, false);
		item.setText(action.getTitle());
		item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickAction.this, pos, actionId);
				}
				mWindow.dismiss();
			}
		});
		// Rows appear in the order they were added.
		mTrack.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	/** 在锚点下方弹出 */
	public void show(View anchor) {
		mWindow.showAsDropDown(anchor);
	}
}
