/*
 * Runs as an AsyncTask. doInBackground picks a folder, derives the file name from the URL, streams
 * the body to disk, and returns null on success or an error text. onPostExecute, on the UI thread,
 * reads that result and the two fields set in the background, then calls the handler. The fields
 * are written only on the success path, so the handler receives them only then.
 */
package com.lh.common.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (the new APK) in the background into the download folder, then tells the
 * handler the folder and file name and calls onDownloadFileSuccess, or onDownloadFileFailure with
 * the reason, on the UI thread.
 */
public class DownloadFileThread extends AsyncTask<Void, Integer, String> {

	private static final String TAG = "DownloadFile";

	private String url;
	private Context context;
	private DownloadFileHandler handler;
	/**
	 * Set in doInBackground and read in onPostExecute; AsyncTask runs the latter after the former,
	 * so no locking is used.
	 */
	private String downloadDir;
	private String downloadFilename;

	public DownloadFileThread(String url, Context context, DownloadFileHandler handler) {
		this.url = url;
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			File dir;
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			} else {
				dir = context.getFilesDir();
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Example: ".../app/x.apk?v=3" gives "x.apk?v=3", which is cut to "x.apk"; a URL
			// ending in "/" gives "" and falls back to "update.apk".
			String filename = url.substring(url.lastIndexOf('/') + 1);
			if (filename.indexOf('?') >= 0) {
				filename = filename.substring(0, filename.indexOf('?'));
			}
			if (filename.length() == 0) {
				filename = "update.apk";
			}

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// Any status other than 200 is an error, returned as text such as "HTTP 404".
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "HTTP " + conn.getResponseCode();
			}
			InputStream in = conn.getInputStream();
			// An existing file of the same name is overwritten.
			FileOutputStream out = new FileOutputStream(new File(dir, filename));
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();

			downloadDir = dir.getAbsolutePath();
			downloadFilename = filename;
			return null;
		} catch (Exception e) {
			Log.w(TAG, e);
			// An exception without a message reports its class name, so the result is non-null and
			// never mistaken for success.
			return e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String error) {
		if (error == null) {
			handler.setDownloadDir(downloadDir);
			handler.setDownloadFilename(downloadFilename);
			handler.onDownloadFileSuccess();
		} else {
			handler.onDownloadFileFailure(error);
		}
	}
}
