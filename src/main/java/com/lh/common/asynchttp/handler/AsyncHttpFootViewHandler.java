/*
 * Handles a JSON response for a list whose footer view shows the load state. onStart sets the
 * footer to status 2, and onSuccess parses the body into the caller's Result subclass and branches
 * on its code. Code 2 logs the user out, shows a toast and opens LoginActivity unless the login
 * page is already flagged open. Code 500 shows a toast and sets the footer to status 1, and any
 * other code goes to the subclass's process, whose boolean picks status 1 or 3. Parse exceptions,
 * process exceptions and transport failures all end in a toast and status 1.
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
import com.lh.ihrss.ui.list.MyFootView;

public abstract class AsyncHttpFootViewHandler<T extends Result> extends AsyncHttpResponseHandler {
	private Context context;
	private String tag = "AsyncHttp";
	private MyFootView footView;
	/**
	 * Class token that JsonUtil needs to build T from the body; it is passed in because the
	 * generic type is erased at runtime.
	 */
	private Class<T> clazz;
	private T result;

	public AsyncHttpFootViewHandler(Context context, MyFootView fv, Class<T> clazz) {
		this.context = context;
		this.footView = fv;
		this.clazz = clazz;
	}
	
	@Override
	public void onStart() {
		if (footView != null) {
			footView.setStatus(2);
		}
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onSuccess(String response) {
		try {
			Log.d("http", "response: " + response.length() + " chars"); // the body holds tokens and personal data
			// An exception thrown while parsing skips the switch and lands in the outer catch.
			T result = JsonUtil.fromJson(response, clazz);
			switch (result.getCode()) {
			// session timed out
			case 2:
				if (context != null) {
					IHRSSApp.logout(context);
					Toast.makeText(context, "您已经超时退出登录，请重新登录", Toast.LENGTH_SHORT).show();
					// The login-page flag is app-wide and is set before LoginActivity starts, so a
					// later timed-out response sees it and does not open a second login screen.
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
					Toast.makeText(context, "服务器错误，请稍候重试!", Toast.LENGTH_SHORT).show();
					if (footView != null) {
						footView.setStatus(1);
					}
				}
				break;
			default:
				try {
					// True leaves the footer at status 1 and false moves it to status 3, so
					// subclasses report their outcome only through this return value.
					if (process(result)) {
						if (footView != null) {
							footView.setStatus(1);
						}
					} else {
						if (footView != null) {
							footView.setStatus(3);
						}
					}
				} catch (Exception e) {
					// Unlike the other branches, this toast has no null check on context.
					Toast.makeText(context, "处理错误，请稍候重试", Toast.LENGTH_SHORT).show();
					if (footView != null) {
						footView.setStatus(1);
					}
				}
				break;
			}
		} catch (Exception e) {
			if (context != null) {
				Toast.makeText(context, "处理错误", Toast.LENGTH_SHORT).show();
			}
			if (footView != null) {
				footView.setStatus(1);
			}
		}
	}

	@Override
	public void onFailure(Throwable e, String response) {
		if (context != null) {
			Toast.makeText(context, "获取网络数据失败", Toast.LENGTH_SHORT).show();
		}
		if (footView != null) {
			footView.setStatus(1);
		}
	}

	/**
	 * Called only for codes other than 2 and 500, with the parsed result; a thrown exception is
	 * caught and turned into a toast.
	 */
	public abstract boolean process(T result);
}
