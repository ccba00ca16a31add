package com.lh.ihrss.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lh.ihrss.activity.R;

/**
 * 按住录音时显示的“正在录音”提示框
 */
public class RecordPopupWindow {
	private PopupWindow window;

	public RecordPopupWindow(Context context) {
		window = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.record_popup, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 不获取焦点、不接收触摸，松开手指的事件仍交给录音按钮
		window.setFocusable(false);
		window.setTouchable(false);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
