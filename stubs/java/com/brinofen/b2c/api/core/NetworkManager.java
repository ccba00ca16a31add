/*
 * Stand-in for com.brinofen.b2c.api.core.NetworkManager of the CMPay (和包) iPOS payment SDK, which cannot
 * be had: it downloads a file (the payment-plugin update) over HTTP and reports to a DownloadListener:
 * downloadStarted, setMaxDownloadCount(length), download(buffer, offset, count) per chunk, then
 * downloadfinished, or downloadError on any failure. Only the members called in the project.
 */
package com.brinofen.b2c.api.core;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkManager {

	public interface DownloadListener {
		void download(int value);

		void download(byte[] buffer, int offset, int value);

		void downloadError(Exception e);

		void downloadStarted();

		void downloadfinished();

		void setMaxDownloadCount(int value);
	}

	private final Context context;
	private final DownloadListener listener;

	public NetworkManager(Context context, DownloadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** runs on the caller's thread (UpdateDialog runs it as a Runnable) */
	public void downloadFiles(Context context, String urlStr) {
		HttpURLConnection connection = null;
		InputStream is = null;
		try {
			connection = (HttpURLConnection) new URL(urlStr).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + connection.getResponseCode());
			}
			listener.downloadStarted();
			listener.setMaxDownloadCount(connection.getContentLength());
			is = connection.getInputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = is.read(buffer)) != -1) {
				listener.download(buffer, 0, length);
			}
			listener.downloadfinished();
		} catch (Exception e) {
			listener.downloadError(e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (java.io.IOException e) {
				// nothing more to do
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
