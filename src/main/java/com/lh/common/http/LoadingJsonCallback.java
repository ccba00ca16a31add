package com.lh.common.http;

import android.content.Context;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.ui.MyProgressDialog;

/**
 * 请求期间显示进度框（onStart 到 onFinish），结果处理同 JsonCallback。
 */
public class LoadingJsonCallback<T extends Result> extends JsonCallback<T> {
	protected String hint = "正在加载...";
	protected MyProgressDialog progressDialog;

	public LoadingJsonCallback(Context context, String hint, Class<T> resultClass) {
		super(context, resultClass);
		if (hint != null) {
			this.hint = hint;
		}
	}

	@Override
	public void onStart() {
		progressDialog = new MyProgressDialog(context, R.style.MyDialog);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(hint);
		progressDialog.setTitle("提示");
		progressDialog.show();
	}

	@Override
	public void onFinish() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
