/*
 * Downloads a file over HTTP on a background thread while a non-cancelable dialog shows the
 * percentage done. execute takes three strings in this order: the URL, a directory name for
 * AppUtils2.getDirPath and the file name. The background step returns the saved file's absolute
 * path, or null with the reason left in error. onPostExecute then dismisses the dialog and calls
 * onSuccess with the path or onFailure with error.
 */
package com.lh.ihrss.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包: execute(下载地址, 保存目录名, 文件名)。
 * 文件保存在 AppUtils2.getDirPath(保存目录名) 下，完成后在主线程回调 listener。
 */
public class ApkDownloader extends AsyncTask<String, Integer, String> {

    public interface DownloadListener2 {
        void onSuccess(String filePath);

        void onFailure(String error);
    }

    private Context context;
    private DownloadListener2 listener;
    private ProgressDialog progressDialog;
    /**
     * Written only in doInBackground just before it returns null, and read in onPostExecute
     * afterwards. It may be null when the exception carries no message.
     */
    private String error;

    public ApkDownloader(Context context, DownloadListener2 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String url = params[0];
        File file = new File(AppUtils2.getDirPath(params[1]), params[2]);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 counts as failure, with the code put into error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = "服务器返回 " + connection.getResponseCode();
                return null;
            }
            // This is -1 when the server sends no length; then no progress is published and the
            // bar stays at 0.
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                long done = 0;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    if (total > 0) {
                        // done is a long, so done * 100 does not overflow for large files; for
                        // example, 5,000,000 of 20,000,000 bytes gives 25.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                // Both streams close even when a read or write fails, and the outer catch then
                // turns the exception into a null result.
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            error = e.getMessage();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String filePath) {
        progressDialog.dismiss();
        if (filePath != null) {
            listener.onSuccess(filePath);
        } else {
            listener.onFailure(error);
        }
    }
}
