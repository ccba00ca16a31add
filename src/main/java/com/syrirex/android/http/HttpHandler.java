/*
 * Receives HttpConnectionUtils results on the handler's thread and first dismisses the loading
 * dialog if it is showing. Success text then goes to succeed and failures to error; both are empty
 * hooks for subclasses to fill. Other message codes are ignored.
 */
package com.syrirex.android.http;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class HttpHandler extends Handler {
    private Dialog progressDialog;
    private Context context;

    public HttpHandler(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new dialog that the user cannot dismiss and replaces the stored
     * reference. Only the most recent dialog is dismissed when a result arrives.
     */
    public void showLoadingDialog() {
        progressDialog = new AlertDialog.Builder(context).create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void succeed(String content) {
    }

    protected void error(Message message) {
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

            case HttpConnectionUtils.DID_SUCCEED:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // DID_SUCCEED carries a String from HttpConnectionUtils for every request but
                // bitmap(), whose callers pass their own handler, so this cast holds.
                String content = (String) message.obj;
                // The log tag is the class name of the context passed in.
                Log.d(context.getClass().getSimpleName(),
                        "http connection return." + content);
                succeed(content);
                break;
            case HttpConnectionUtils.DID_ERROR:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The whole Message is passed on because obj may be a status string, an exception
                // message or a JSONException.
                error(message);
                break;
            default:
                break;
        }
    }

}
