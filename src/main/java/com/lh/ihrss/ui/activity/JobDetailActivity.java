/*
 * Displays a job posting in a WebView and lets the user apply for it. The intent supplies the page
 * URL, the job id and whether the user already applied. An applied job gets a disabled label;
 * otherwise the header button sends the application. Pages from the job detail server get the
 * stored auth token appended as a query parameter before loading, while other strings load from
 * the bundled assets. The WebView client drives a progress view while pages load, and the WebView
 * is cleared and destroyed when the activity is destroyed.
 */
package com.lh.ihrss.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.config.ApiPaths;
import com.lh.ihrss.ui.widget.MyProgressView;
import com.lh.ihrss.util.AppUtils2;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class JobDetailActivity extends PermissionActivity {

	private WebView webView;
	private MyProgressView progressView;
	
	/**
	 * loadPage rewrites this field when it appends the token, so after loading it holds the URL
	 * that was actually requested.
	 */
	private String url;
	private String jobId;
	private boolean applied;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_job_detail);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			url = extras.getString("html_url");
			jobId = extras.getString("job_id");
			// Defaults to false, so a caller that omits the flag gets an active apply button.
			applied = extras.getBoolean("applied", false);
		}
		
		((TextView)findViewById(R.id.tv_title)).setText("职位详细");
		
		TextView submitButton = (TextView) findViewById(R.id.btn_right);
		submitButton.setVisibility(View.VISIBLE);
		if (applied) {
			submitButton.setText("已申请");
			submitButton.setEnabled(false);
		} else {
			submitButton.setText("申请职位");
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					submitApplication();
				}
			});
		}
		
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		webView = (WebView)findViewById(R.id.common_webView);
		
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLoadsImagesAutomatically(true);
		
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
		
		// progressView is assigned only after this client is set, which is why both callbacks
		// check it for null.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (progressView != null) {
					progressView.stop();
				}
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (progressView != null) {
					progressView.start();
				}
			}
		});
		
		progressView = (MyProgressView)findViewById(R.id.layout_progress);
		
		loadPage(url);
	}

	@Override
	protected void onDestroy() {
		// The page is cleared and destroyed before super.onDestroy so the WebView's resources are
		// released together with the activity.
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
	
	// 职位详情服务器的远程页面附加登录令牌，其余从本地资源加载
	private void loadPage(String url) {
		if ( url.startsWith("http://") ) {
			if ( isJobDetailServer(url) ) {
				// The separator depends on whether a query already exists. A list entry such as
				// jobDetailHtml + "?id=42" becomes "...?id=42&token=...", while a bare page URL
				// gets "?token=...". If no token is stored, the token value is empty.
				this.url = this.url + (this.url.indexOf("?") > 0 ? "&" : "?");
				this.url = this.url + "token=" + AppUtils2.getString(this, "auth_token", "");
			}
			webView.loadUrl(this.url);
		} else {
			webView.loadUrl("file:///android_asset/ihrss/" + url);
		}
	}
	
	/**
	 * Matches only when the configured job detail URL has a host, and the target has the same host
	 * ignoring case, the same port, and http as the scheme on both. Uri.getPort returns -1 when no
	 * port is written, so an explicit :80 does not match an implicit one.
	 */
	private static boolean isJobDetailServer(String url) {
		Uri target = Uri.parse(url);
		Uri home = Uri.parse(ApiPaths.jobDetailHtml);
		return home.getHost() != null
				&& home.getHost().equalsIgnoreCase(target.getHost())
				&& home.getPort() == target.getPort()
				&& "http".equalsIgnoreCase(target.getScheme())
				&& "http".equalsIgnoreCase(home.getScheme());
	}
	
	private void submitApplication() {
		Map<String, String> params = new HashMap<String, String>();
		
		// jobId comes from the job_id extra and is null if the intent did not carry it.
		params.put("positionId", jobId);
		
		ApiClient.retrofit().create(ApiStores.class)
				.get(ApiPaths.jobApply, params)
				.enqueue(new ApiCallback<CommonResult>(this, "正在提交反馈...", CommonResult.class) {
					@Override
					public void onSuccess(CommonResult res) {
						showApplySuccess(res);
					}
					public void showApplySuccess(CommonResult res) {
						// The dialog cannot be cancelled, so the user must tap OK, and that closes
						// the detail page.
						new android.support.v7.app.AlertDialog.Builder(JobDetailActivity.this)
								.setCancelable(false)
								.setMessage("职位申请成功!")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								})
								.create().show();
					}
				});
	}
	
}
