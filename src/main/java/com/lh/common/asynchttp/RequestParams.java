package com.lh.common.asynchttp;

import java.util.Map;

/**
 * Request parameters (form fields and streams), as loopj's RequestParams.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	public RequestParams() {
		super();
	}

	/**
	 * Each map entry becomes one parameter.
	 */
	public RequestParams(Map<String, String> source) {
		super(source);
	}

	/**
	 * Key / value pairs in turn, e.g. ("versionCode", 12); values are sent as strings.
	 */
	public RequestParams(Object... keysAndValues) {
		super(keysAndValues);
	}
}
