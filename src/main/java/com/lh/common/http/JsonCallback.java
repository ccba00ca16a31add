package com.lh.common.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lh.common.util.JsonUtil;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.LoginActivity;
import com.lh.ihrss.api.json.Result;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 解析服务器返回的 {code, info, attach}，不显示进度：code 0 交给 onResult（默认转 onSuccess），
 * 2 会话超时（退出登录并打开登录页），500 服务器错误，其余 code 提示 info。
 */
public class JsonCallback<T extends Result> extends TextHttpResponseHandler {
	protected Context context;
	protected Class<T> resultClass;

	public JsonCallback(Context context, Class<T> resultClass) {
		this.context = context;
		this.resultClass = resultClass;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			Log.d("http", content);
			T result = JsonUtil.fromBody(content, resultClass);
			switch (result.getCode()) {
			case 0:
				try {
					onResult(result);
				} catch (Exception e) {
					Log.w("http", e);
					Toast.makeText(context, "处理错误，请稍候重试", Toast.LENGTH_SHORT).show();
				}
				break;
			// session timed out
			case 2:
				if (context != null) {
					IHRSSApp.logout(context);
					Toast.makeText(context, "您已经超时退出登录，请重新登录", Toast.LENGTH_SHORT).show();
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
				}
				break;
			default:
				if (context != null) {
					Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT).show();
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

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		if (context != null) {
			Toast.makeText(context, "获取网络数据失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * code 为 0 时调用
	 */
	public void onResult(T result) {
		onSuccess(result);
	}

	public void onSuccess(T result) {
	}
}
