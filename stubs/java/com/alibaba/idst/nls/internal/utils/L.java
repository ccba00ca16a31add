/*
 * Stand-in for com.alibaba.idst.nls.internal.utils.L, the log helper of the Alibaba Cloud NLS Android SDK,
 * which cannot be had. Only the member called in the project.
 */
package com.alibaba.idst.nls.internal.utils;

import android.util.Log;

public class L {

	private static final String TAG = "NlsClient";

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}
}
