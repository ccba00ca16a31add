package com.lh.ihrss.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.base.BaseActivity;
import com.lh.ihrss.api.JavascriptInterface;
import com.lh.ihrss.ui.MyProgressDialog;
import com.lh.ihrss.ui.UIUtil;

/**
 * 带附件的详细页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class SdywAttachActivity extends BaseActivity {
    private String url;
    private MyProgressDialog loadingDialog;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        url = getIntent().getStringExtra("html_url");
        // Without a URL the activity shows a toast, finishes and returns before any view is set
        // up.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "请输入访问地址", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String subTitle = getIntent().getStringExtra("sub_title");
        // Falls back to a default title when sub_title is missing or empty.
        if(TextUtils.isEmpty(subTitle)){
        	subTitle = "详细信息";
        }
        ((TextView) findViewById(R.id.tv_title)).setText(subTitle);
        ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
        // INVISIBLE rather than GONE, so the button's space in the title bar is kept.
        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);

        // Shown before loading starts and dismissed in onPageFinished.
        loadingDialog = UIUtil.getAndShowMyProgressDialog(this, "正在加载……");

        webView = (WebView) findViewById(R.id.common_webview);
        WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        JavascriptInterface jsBridge = new JavascriptInterface(this);
        webView.addJavascriptInterface(jsBridge, "jsInterface");

        // 设置可以下载附件
        webView.setDownloadListener(new ViewDownloadListener());
        
        webView.setWebViewClient(new WebViewClient() {
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		// onPageFinished can fire several times, for example on redirects, so the dialog
        		// is dismissed only while it is still showing.
        		if (loadingDialog.isShowing() && loadingDialog != null) {
        			loadingDialog.dismiss();
        		}
        	}
        });
        
        // 网络地址拼接token，其余地址从assets加载
        if (url.startsWith("http://")) {
			// The separator depends on whether a query already exists: a.do?x=1 gets &token=…,
			// while a.do gets ?token=….
			if (url.indexOf("?") > 0) {
				url += "&token=" + IHRSSApp.getToken(SdywAttachActivity.this);
			} else {
				url += "?token=" + IHRSSApp.getToken(SdywAttachActivity.this);
			}
			webView.loadUrl(url);
        } else {
        	// Any other value is treated as a path relative to the assets folder.
        	webView.loadUrl("file:///android_asset/" + url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView = null;
        }
    }

    /**
     *  使用系统自带浏览器实现下载：
     */
    private class ViewDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The download is not handled in the app: the URL goes to the system as ACTION_VIEW,
			// and startActivity throws ActivityNotFoundException if nothing can handle it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			SdywAttachActivity.this.startActivity(intent);
		}

    }
    
}
