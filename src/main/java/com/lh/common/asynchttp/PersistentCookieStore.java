/*
 * Wraps loopj's PersistentCookieStore. AsyncHttpClient.setCookieStore takes the wrapped store
 * through getStore, and getCookies hands the saved cookies out as org.apache.http types.
 */
package com.lh.common.asynchttp;

import android.content.Context;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.ArrayList;
import java.util.List;

/**
 * Cookies of the HTTP client, kept in the app's SharedPreferences by loopj's
 * PersistentCookieStore so that they survive restarts.
 */
public class PersistentCookieStore {

	private final com.loopj.android.http.PersistentCookieStore store;

	public PersistentCookieStore(Context context) {
		store = new com.loopj.android.http.PersistentCookieStore(context);
	}

	com.loopj.android.http.PersistentCookieStore getStore() {
		return store;
	}

	/**
	 * Builds a new list of new BasicClientCookie objects on each call, copying name, value,
	 * domain, path, expiry, secure flag and version; editing them leaves the store unchanged.
	 */
	public List<Cookie> getCookies() {
		List<Cookie> cookies = new ArrayList<Cookie>();
		for (cz.msebera.android.httpclient.cookie.Cookie c : store.getCookies()) {
			BasicClientCookie cookie = new BasicClientCookie(c.getName(), c.getValue());
			cookie.setDomain(c.getDomain());
			cookie.setPath(c.getPath());
			cookie.setExpiryDate(c.getExpiryDate());
			cookie.setSecure(c.isSecure());
			cookie.setVersion(c.getVersion());
			cookies.add(cookie);
		}
		return cookies;
	}
}
