/*
 * Wraps one shared static AsyncHttpClient for every request to the app's server. init must run
 * first: it sets a 30-second timeout and attaches a PersistentCookieStore, and until then
 * getCookies returns null. The post, postFullUrl, request, requestUrl and get methods add token
 * and area parameters from IHRSSApp before sending, creating an empty parameter set when given
 * null. getImage sends no parameters. Relative paths become full URLs through ihrssApiUrl or
 * shebaoApiUrl.
 */
package com.lh.ihrss;

import android.content.Context;
import android.util.Log;

import com.lh.common.asynchttp.AsyncHttpClient;
import com.lh.common.asynchttp.AsyncHttpResponseHandler;
import com.lh.common.asynchttp.PersistentCookieStore;
import com.lh.common.asynchttp.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class ApiClient {
	
	public static final String server = "http://203.0.113.10:8101";
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	private static PersistentCookieStore myCookieStore;
	
	public static void init(Context context) {
		client.setTimeout(30000);
		myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
	}
	
	public static List<Cookie> getCookies() {
		return myCookieStore == null ? null : myCookieStore.getCookies();
	}
	
	public static void getImage(String url, AsyncHttpResponseHandler handler) {
		// The url is appended after "/upload", so "/a.png" is fetched from server +
		// "/upload/a.png".
		Log.i("api get image", "url:"+server+"/upload" + url);
		client.get(server+"/upload" + url, null, handler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler handler, Context context) {
		// put replaces any token or area the caller already set, so the app's stored values always
		// win.
		if (params == null)
			params = new RequestParams();
		params.put("token", IHRSSApp.getToken(context));
		params.put("area", IHRSSApp.getCityURL(context));
		Log.i("api post", "url:" + ihrssApiUrl(url));
		client.post(ihrssApiUrl(url), params, handler);
	}
	
	public static void postFullUrl(String url, RequestParams params,
			AsyncHttpResponseHandler handler, Context context) {
		if (params == null)
			params = new RequestParams();
		params.put("token", IHRSSApp.getToken(context));
		params.put("area", IHRSSApp.getCityURL(context));
		Log.i("api post", "full url:" + url);
		client.post(url, params, handler);
	}
	
	/**
	 * Plain concatenation: "/doLogin.do" becomes server + "/ihrss/api/doLogin.do", so shortUrl
	 * should start with "/".
	 */
	public static String ihrssApiUrl(String shortUrl) {
		return server + "/ihrss/api" + shortUrl;
	}
	
	public static String shebaoApiUrl(String shortUrl) {
		return server + "/ihrss/api/my/shebao" + shortUrl;
	}

	/**
	 * POST {server}/ihrss/api{url}，同 post，参数为 loopj RequestParams
	 */
	public static void request(String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface handler, Context context) {
		// Differs from requestUrl only by building the full URL first.
		requestUrl(ihrssApiUrl(url), params, handler, context);
	}

	/**
	 * POST 完整地址，同 postFullUrl
	 */
	public static void requestUrl(String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface handler, Context context) {
		params = withAuth(params, context);
		Log.i("api post", "full url:" + url);
		client.post(url, params, handler);
	}

	/**
	 * GET {server}/ihrss/api{url}
	 */
	public static void get(String url, com.loopj.android.http.RequestParams params,
			ResponseHandlerInterface handler, Context context) {
		params = withAuth(params, context);
		Log.i("api get", "url:" + ihrssApiUrl(url));
		client.get(ihrssApiUrl(url), params, handler);
	}

	/**
	 * Shared by the loopj-typed methods; it creates params when null, so callers may pass null.
	 */
	private static com.loopj.android.http.RequestParams withAuth(
			com.loopj.android.http.RequestParams params, Context context) {
		if (params == null)
			params = new com.loopj.android.http.RequestParams();
		params.put("token", IHRSSApp.getToken(context));
		params.put("area", IHRSSApp.getCityURL(context));
		return params;
	}
}
