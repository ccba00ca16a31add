/*
 * process receives a T and routes it by code. Subclasses pick one hook: override onResult to take
 * over code 0 handling, as JsonResultCallback does, or override onSuccess(T) when the default
 * routing suffices.
 */
package com.lh.common.http;

import android.content.Context;
import android.widget.Toast;

import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.api.json.Result;

/**
 * 解析服务器返回的 {code, info, attach}，不显示进度：code 0 交给 onResult（默认转 onSuccess），
 * 其余 code 提示 info；2 会话超时、500 服务器错误及出错提示由 AsyncHttpWithProgressHandler 处理。
 */
public class JsonCallback<T extends Result> extends AsyncHttpWithProgressHandler<T> {
	/**
	 * Kept for subclasses; the parent receives the same class through its constructor.
	 */
	protected Class<T> resultClass;
	/**
	 * True only through the package-private constructor, which LoadingJsonCallback uses.
	 */
	private boolean loading;

	public JsonCallback(Context context, Class<T> resultClass) {
		this(context, null, resultClass, false);
	}

	JsonCallback(Context context, String hint, Class<T> resultClass, boolean loading) {
		super(context, hint, resultClass);
		this.resultClass = resultClass;
		this.loading = loading;
	}

	/**
	 * 进度框只在 LoadingJsonCallback 中显示
	 */
	@Override
	public void onStart() {
		if (loading) {
			super.onStart();
		}
	}

	@Override
	public void process(T result) {
		if (result.getCode() == 0) {
			onResult(result);
		} else if (context != null) {
			Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT).show();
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
