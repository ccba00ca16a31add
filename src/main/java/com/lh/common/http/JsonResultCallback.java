/*
 * Drives a list footer through a request. Status is 2 from onStart, goes back to 1 when any reply
 * or failure arrives, and becomes 3 if handleResult reports the last page.
 */
package com.lh.common.http;

import android.content.Context;

import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.ui.list.MyFootView;

import cz.msebera.android.httpclient.Header;

/**
 * 分页列表的请求回调：请求中底部显示“正在加载”；code 0 时由 handleResult 返回是否还有下一页
 * （true 显示加载更多，false 显示没有更多），出错时恢复加载更多按钮以便重试。
 */
public abstract class JsonResultCallback<T extends Result> extends JsonCallback<T> {
	private MyFootView footView;

	public JsonResultCallback(Context context, MyFootView footView, Class<T> resultClass) {
		super(context, resultClass);
		this.footView = footView;
	}

	@Override
	public void onStart() {
		// A null footView turns every footer update into a no-op; results still reach
		// handleResult.
		if (footView != null) {
			footView.setStatus(2);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		if (footView != null) {
			// Reset to 1 before super, so a later onResult can still set 3; when no onResult
			// follows, the footer stays at 1 for a retry.
			footView.setStatus(1);
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		if (footView != null) {
			footView.setStatus(1);
		}
		super.onFailure(statusCode, headers, content, error);
	}

	@Override
	public void onResult(T result) {
		boolean hasMore = handleResult(result);
		if (footView != null) {
			footView.setStatus(hasMore ? 1 : 3);
		}
	}

	/**
	 * 返回 true 表示还有下一页
	 */
	public abstract boolean handleResult(T result);
}
