/*
 * Checks the Content-Type of a binary reply against a list of regular expressions and passes the
 * raw bytes to onSuccess(byte[]) only on a match. Any other reply, including one with no headers,
 * becomes an HttpResponseException passed to onFailure(Throwable, String) with null content.
 */
package com.lh.common.asynchttp;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.HttpResponseException;

import java.util.regex.Pattern;

/**
 * Handler for binary replies (images): onSuccess(byte[]) gets the body when the reply's
 * Content-Type is one of the allowed types, otherwise onFailure is called.
 */
public class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * Each entry is a regex matched against the whole header value, so "image/png; charset=x" does
	 * not match "image/png".
	 */
	private String[] allowedContentTypes = new String[] { "image/jpeg", "image/png" };

	public BinaryHttpResponseHandler() {
		super();
	}

	/**
	 * The given array replaces the two defaults rather than adding to them.
	 */
	public BinaryHttpResponseHandler(String[] allowedContentTypes) {
		super();
		this.allowedContentTypes = allowedContentTypes;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		String contentType = null;
		if (headers != null) {
			// There is no break here, so when several Content-Type headers arrive, the last one
			// decides.
			for (Header header : headers) {
				if ("Content-Type".equalsIgnoreCase(header.getName())) {
					contentType = header.getValue();
				}
			}
		}
		boolean allowed = false;
		if (contentType != null) {
			for (String type : allowedContentTypes) {
				if (Pattern.matches(type, contentType)) {
					allowed = true;
					break;
				}
			}
		}
		if (allowed) {
			onSuccess(binaryData);
		} else {
			onFailure(new HttpResponseException(statusCode, "Content-Type not allowed!"), null);
		}
	}

	public void onSuccess(byte[] binaryData) {
	}
}
