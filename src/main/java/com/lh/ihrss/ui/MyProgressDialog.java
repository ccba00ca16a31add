package com.lh.ihrss.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框，使用自定义主题（如 R.style.MyDialog）
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

}
