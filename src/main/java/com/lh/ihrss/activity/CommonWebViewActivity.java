/*
 * Loads either a remote http page or a bundled asset file into a WebView, configured by Intent
 * extras that may use either of two sets of key names. For remote pages the stored login token is
 * added as a query parameter, while the token-free URL is kept for the share text. A progress
 * dialog stays up until a page finishes loading. Downloads are passed to other apps through
 * ACTION_VIEW, and a JavascriptInterface is exposed to the page as "jsInterface".
 */
package com.lh.ihrss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.JavascriptInterface;
import com.lh.ihrss.ui.MyProgressDialog;
import com.lh.ihrss.ui.UIUtil;

@SuppressLint("SetJavaScriptEnabled")
public class CommonWebViewActivity extends Activity {
	private static final String tag = "CommonWebView";
	private String mTitle;
	/**
	 * After onCreate this holds either the token-free URL or the asset path, and the share button
	 * puts it in the shared text.
	 */
	private String mHtmlFile;
	private String mShareTitle;
	private TextView m_tv_title;
	private MyProgressDialog m_progressDialog;
	private ImageButton m_btn_navleft;
	private WebView m_webView;
	private boolean mEnableJavascript;
	private boolean mIsShareable;
	private ImageButton m_btn_navright;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);

		// 也接受另一组参数名（html_url/sub_title/share_title/is_shareable）
		mTitle = getIntent().getStringExtra("SubTitle");
		if (mTitle == null) mTitle = getIntent().getStringExtra("sub_title");
		// A missing or empty title from both key names falls back to the default title.
		if (mTitle == null || mTitle.length() == 0) {
			mTitle = "详细信息";
		}
		
		mShareTitle = getIntent().getStringExtra("shareTitle");
		if (mShareTitle == null) mShareTitle = getIntent().getStringExtra("share_title");
		// Without a share title from either key, the share text uses the page title.
		if(mShareTitle==null||mShareTitle.length()==0){
			mShareTitle = mTitle;
		}
		
		mHtmlFile = getIntent().getStringExtra("HtmlFile");
		if (mHtmlFile == null) mHtmlFile = getIntent().getStringExtra("html_url");
		// With no address the activity closes, and the return stops the WebView setup below from
		// running.
		if (mHtmlFile == null || mHtmlFile.length() == 0) {
			Toast.makeText(this, "请输入访问地址", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		mEnableJavascript = getIntent().getBooleanExtra("EnableJavascript",
				true);

		// isShareable wins when present, is_shareable is used next, and sharing is on when neither
		// is given.
		mIsShareable = getIntent().getBooleanExtra("isShareable", getIntent().getBooleanExtra("is_shareable", true));

		// initNav reads mTitle, mShareTitle and mIsShareable, so it has to run after they are set
		// above.
		initNav();

		m_progressDialog = UIUtil.getAndShowMyProgressDialog(this, "正在加载……");

		m_webView = (WebView) findViewById(R.id.webView1);
		// 让webview支持用滚轮放大缩小
		m_webView.getSettings().setSupportZoom(true);
		m_webView.getSettings().setBuiltInZoomControls(true);

		// 让webview支持js交互
		m_webView.getSettings().setJavaScriptEnabled(true);

		// 让webview起作用（比如支持flash）
		m_webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		// 添加一个js接口， 可以在webview中的js中接收一个字符串， 然后java端就收到了。 这样可以实现js和java之间的交互。
		JavascriptInterface jsInterface = new JavascriptInterface(this);
		// Script in the page reaches the interface object through the global name "jsInterface".
		m_webView.addJavascriptInterface(jsInterface, "jsInterface");

		// Together these two settings make the page lay out at its own width and then zoom out to
		// fit the screen.
		m_webView.getSettings().setUseWideViewPort(true);
		m_webView.getSettings().setLoadWithOverviewMode(true);

		// 添加一个监听器，用于拦截WebView的下载链接
		m_webView.setDownloadListener(new MyWebViewDownLoadListener());
		// onPageFinished can fire more than once, so the dialog is dismissed only while it is
		// showing.
		m_webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				if (m_progressDialog.isShowing() && m_progressDialog != null) {
					m_progressDialog.dismiss();
				}
			};
		});

		if (mHtmlFile.startsWith("http://")) {
			// 日志中不输出token
			String baseUrl = mHtmlFile;
			if (mHtmlFile.indexOf("?") > 0) {
				mHtmlFile += ("&token=" + IHRSSApp.getToken(this));
			} else {
				mHtmlFile += ("?token=" + IHRSSApp.getToken(this));
			}
			Log.d(tag, "load html : " + baseUrl);
			m_webView.loadUrl(mHtmlFile);
			// Resetting to the saved URL after loading keeps the token out of the share text.
			mHtmlFile = baseUrl; // 分享的地址中也不带token
		} else {
			m_webView.loadUrl("file:///android_asset/" + mHtmlFile);
		}
	}

	// 设置WebView下载网络资源监听对象，交给外部应用打开
	private class MyWebViewDownLoadListener implements DownloadListener {

		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Only the URL is used; the user agent, MIME type and length are ignored, and the
			// system picks the app that opens it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

	/**
	 * Sets up the back button, the optional share button and the title from fields that onCreate
	 * fills first.
	 */
	public void initNav() {
		m_btn_navleft = (ImageButton) findViewById(R.id.btn_leftDefault);
		m_btn_navleft.setVisibility(View.VISIBLE);
		m_btn_navleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		m_btn_navright = (ImageButton) findViewById(R.id.btn_share);
		if (mIsShareable) {
			m_btn_navright.setVisibility(View.VISIBLE);
			m_btn_navright.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(android.content.Intent.ACTION_SEND);
					i.setType("text/plain"); // 分享发送的数据类型
					i.putExtra(Intent.EXTRA_TITLE, "南昌智慧人社"); // 分享的标题
					i.putExtra(Intent.EXTRA_SUBJECT, "分享"); // 分享的主题
					i.putExtra(
							Intent.EXTRA_TEXT,
							mShareTitle + " 更多详细请点击查看南昌智慧人社："
									+ mHtmlFile); // 分享的内容
					// NEW_TASK starts the chooser in a new task.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(i, "请选择分享途径"));
				}
			});
		} else {
			// INVISIBLE hides the button but keeps its space, so the title does not move.
			m_btn_navright.setVisibility(View.INVISIBLE);
		}

		m_tv_title = (TextView) findViewById(R.id.titleName);
		if (mTitle != null && mTitle.length() != 0) {
			m_tv_title.setText(mTitle);
		} else {
			m_tv_title.setText("详细信息");
		}
	}

}
