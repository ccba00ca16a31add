package com.lh.ihrss.activity;

import android.app.Application;

import com.alibaba.idst.nls.NlsClient;

/**
 * Turns on speech-client logging and configures it once at app start, before any activity uses it.
 */
public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		NlsClient.openLog(true);
		NlsClient.configure(getApplicationContext());
	}
}
