/*
 * Stand-in for com.alibaba.idst.nls.NlsClient of the Alibaba Cloud NLS (intelligent speech) Android SDK
 * (NlsClientSdk.jar + native codec), which cannot be had. Only the members the project calls at start-up:
 * openLog(boolean) and configure(Context). No screen recognises speech through it, so configuring only
 * keeps the application context and logging switch.
 */
package com.alibaba.idst.nls;

import android.content.Context;
import android.util.Log;

public class NlsClient {
	private static final String TAG = "NlsClient";
	private static boolean logEnabled = false;
	private static Context appContext;

	public static void openLog(boolean enable) {
		logEnabled = enable;
	}

	public static void configure(Context context) {
		appContext = context.getApplicationContext();
		if (logEnabled) {
			Log.d(TAG, "configured for " + appContext.getPackageName() + " (speech SDK stand-in)");
		}
	}
}
