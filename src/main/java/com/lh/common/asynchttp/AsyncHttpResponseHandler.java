package com.lh.common.asynchttp;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Response handler with the String callbacks of async-http 1.4.4: the body is decoded as text
 * and handed to onSuccess(int, Header[], String), then onSuccess(String); any failure ends in
 * onFailure(Throwable, String). onStart and onFinish run around every request.
 */
public class AsyncHttpResponseHandler extends TextHttpResponseHandler {

	public AsyncHttpResponseHandler() {
		super();
	}

	/**
	 * Bridges loopj's callback, which uses the cz.msebera Header, to the org.apache.http Header
	 * overload that subclasses override.
	 */
	@Override
	public void onSuccess(int statusCode,
			cz.msebera.android.httpclient.Header[] headers, String responseString) {
		onSuccess(statusCode, toHeaders(headers), responseString);
	}

	@Override
	public void onFailure(int statusCode,
			cz.msebera.android.httpclient.Header[] headers, String responseString,
			Throwable throwable) {
		// Status code and headers are dropped here; only the error and any body text reach
		// onFailure(Throwable, String).
		onFailure(throwable, responseString);
	}

	public void onSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(content);
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}

	/**
	 * Copies only name and value. A null array stays null, so callers can tell no headers from an
	 * empty array.
	 */
	private static Header[] toHeaders(cz.msebera.android.httpclient.Header[] headers) {
		if (headers == null) {
			return null;
		}
		Header[] result = new Header[headers.length];
		for (int i = 0; i < headers.length; i++) {
			result[i] = new BasicHeader(headers[i].getName(), headers[i].getValue());
		}
		return result;
	}
}
