/*
 * Loads the bundled page my_hrss.html into a WebView with JavaScript on and a JavascriptInterface
 * object exposed to it. A progress dialog covers the load and is closed when the page reports it
 * has finished.
 */
package com.lh.ihrss.fragment.myhrss;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.JavascriptInterface;
import com.lh.ihrss.ui.MyProgressDialog;
import com.lh.ihrss.ui.UIUtil;

public class MyHRSSFragmentBaoXian extends Fragment {

	protected MyProgressDialog progressDialog;
	protected WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	public void initViews(String title, String htmlFile, boolean enableJavascript) {

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View fragView = inflater.inflate(R.layout.frag_myhrss, container, false);

		// The dialog is shown before loadUrl starts the load, and onPageFinished is the only place
		// that closes it.
		progressDialog = UIUtil.getAndShowMyProgressDialog(getActivity(), "正在加载……");

		WebView mWebView = (WebView) fragView.findViewById(R.id.webView1);
		
		JavascriptInterface jsInterface = new JavascriptInterface(getActivity());
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Scripts in the loaded page reach the Java object under the global name "jsInterface", so
		// that string must match what the page calls.
		mWebView.addJavascriptInterface(jsInterface, "jsInterface");		
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished can fire more than once for one load, so the isShowing check
				// keeps later calls from dismissing again.
				if (progressDialog.isShowing() && null != progressDialog) {
					progressDialog.dismiss();
				}
			}
		});
		mWebView.loadUrl("file:///android_asset/my_hrss.html");

		return fragView;
	}
}
