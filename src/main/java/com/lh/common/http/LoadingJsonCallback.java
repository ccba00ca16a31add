/*
 * Passes loading = true and the hint to JsonCallback, so its onStart delegates to the progress
 * handler.
 */
package com.lh.common.http;

import android.content.Context;

import com.lh.ihrss.api.json.Result;

/**
 * 请求期间显示进度框（onStart 到 onFinish），结果处理同 JsonCallback。
 */
public class LoadingJsonCallback<T extends Result> extends JsonCallback<T> {

	public LoadingJsonCallback(Context context, String hint, Class<T> resultClass) {
		super(context, hint, resultClass, true);
	}
}
