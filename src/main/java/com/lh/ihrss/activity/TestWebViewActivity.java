/*
 * Shows one zoomable WebView that loads the URL passed in the launching intent's "HtmlFile" extra.
 */
package com.lh.ihrss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

@SuppressLint("SetJavaScriptEnabled")
public class TestWebViewActivity extends Activity {
	private WebView m_webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_webview);
		
		m_webView = (WebView) findViewById(R.id.webView1);
		m_webView.getSettings().setSupportZoom(true);
		m_webView.getSettings().setBuiltInZoomControls(true);
		// getStringExtra gives null when the launching intent has no such extra.
		String url = getIntent().getStringExtra("HtmlFile");
		m_webView.loadUrl(url);
	}

}
