/*
 * Shows a non-cancelable progress dialog for the life of a request and passes the parsed JSON
 * result on. onStart builds and shows the dialog with the hint, and onFinish dismisses it. In
 * between, onSuccess parses the body with the class token. Code 2 logs out and opens LoginActivity
 * once, code 500 shows a toast, and any other code goes to process, which does nothing unless it
 * is overridden. The fields are protected so that subclasses can use the context and the dialog.
 */
package com.lh.common.asynchttp.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lh.common.asynchttp.AsyncHttpResponseHandler;
import com.lh.common.util.JsonUtil;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.LoginActivity;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.ui.MyProgressDialog;

public class AsyncHttpWithProgressHandler<T extends Result> extends
		AsyncHttpResponseHandler {
	protected Context context;
	protected String tag = "AsyncHttp";
	/**
	 * Default text, kept when the constructor receives a null hint.
	 */
	protected String hint = "正在加载...";
	protected MyProgressDialog progressDialog;
	protected Class<T> clazz;

	public AsyncHttpWithProgressHandler(Context context, String hint,
			Class<T> clazz) {
		this.context = context;
		this.clazz = clazz;
		if (hint != null) {
			this.hint = hint;
		}
	}

	@Override
	public void onStart() {
		// A new dialog is built on each start, so the field refers to the dialog of the most
		// recent request.
		progressDialog = new MyProgressDialog(context, R.style.MyDialog);
		// Not cancelable, so the user cannot dismiss it before onFinish does.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(hint);
		progressDialog.setTitle("提示");
		progressDialog.show();
	}

	@Override
	public void onFinish() {

		// The null check covers onFinish arriving when onStart never created a dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(String response) {
		try {
			Log.d("http", "response: " + response.length() + " chars"); // the body holds tokens and personal data
			T result = JsonUtil.fromJson(response, clazz);

			switch (result.getCode()) {
			// session timed out
			case 2:
				if (context != null) {
					IHRSSApp.logout(context);
					Toast.makeText(context, "您已经超时退出登录，请重新登录", Toast.LENGTH_SHORT)
							.show();
					if (!IHRSSApp.isLoginPageOpen(context)) {
						IHRSSApp.setLoginPageOpen(context, true);
						Intent i = new Intent(context, LoginActivity.class);
						context.startActivity(i);
					}
				}
				break;
			// server error
			case 500:
				if (context != null) {
					Toast.makeText(context, "服务器错误，请稍候重试!", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				try {
					process(result);
				} catch (Exception e) {
					Toast.makeText(context, "处理错误，请稍候重试",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		} catch (Exception e) {
			Log.d("process error", "process exception");
			if (context != null) {
				Toast.makeText(context, "处理错误", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Empty by default; subclasses override it to act on results whose code is neither 2 nor 500.
	 */
	public void process(T result) {

	}

	@Override
	public void onFailure(Throwable e, String response) {
		if (context != null) {
			Toast.makeText(context, "获取网络数据失败", Toast.LENGTH_SHORT).show();
		}
	}

}
