/*
 * Handles a JSON response without any progress UI, because onStart and onFinish do nothing.
 * onSuccess parses the body into the caller's Result subclass. Code 2 logs out and opens
 * LoginActivity once, code 500 shows a toast, and any other code goes to the subclass's process.
 * Parse errors, exceptions thrown by process and transport failures are reported only as toasts.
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
import com.lh.ihrss.api.json.Result;

public abstract class AsyncHttpSilentHandler<T extends Result>
		extends AsyncHttpResponseHandler {
	private Context context;
	private Class<T> clazz;

	public AsyncHttpSilentHandler(Context context, Class<T> clazz) {
		this.context = context;
		this.clazz = clazz;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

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
					// process returns nothing, so the user sees something here only if it throws.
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
				Toast.makeText(context, "处理错误：", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(Throwable e, String response) {
		if (context != null) {
			Toast.makeText(context, "获取网络数据失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receives the parsed result only when its code is neither 2 nor 500.
	 */
	public abstract void process(T result);
}
