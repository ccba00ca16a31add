package com.lh.common.asynchttp;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.conn.params.ConnRoutePNames;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The app's HTTP client, on top of loopj android-async-http 1.4.9. Every request follows the
 * device's HTTP proxy setting (system properties http.proxyHost / http.proxyPort) as it is when
 * the request is sent.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

	public AsyncHttpClient() {
		super();
	}

	/**
	 * Hands loopj the store inside the wrapper, so cookies it saves land in the same
	 * SharedPreferences that getCookies reads.
	 */
	public void setCookieStore(PersistentCookieStore cookieStore) {
		setCookieStore(cookieStore.getStore());
	}

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType,
			ResponseHandlerInterface responseHandler, Context context) {
		// Read on every send, not once, so a proxy switched on or off while the app runs takes
		// effect on the next request.
		String proxyHost = System.getProperty("http.proxyHost");
		String proxyPort = System.getProperty("http.proxyPort");
		if (proxyHost != null && proxyHost.length() > 0 && proxyPort != null
				&& proxyPort.length() > 0) {
			setProxy(proxyHost, Integer.parseInt(proxyPort));
		} else {
			// With no proxy set, remove any proxy an earlier request put on the client; otherwise
			// it would stay.
			client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		}
		return super.sendRequest(client, httpContext, uriRequest, contentType,
				responseHandler, context);
	}
}
