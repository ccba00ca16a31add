/*
 * Base for screens that show one HTML page in a WebView. Subclasses call initViews from onCreate.
 * initViews first replaces the WebView cookies with those held by ApiClient, so that pages load
 * with the app's cookies. It then inflates the shared layout, shows a progress dialog, sets up the
 * nav bar, attaches a JavaScript bridge if asked, and loads the page. The page-finished callback
 * dismisses the dialog.
 */
package com.lh.ihrss.activity;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lh.ihrss.ApiClient;
import com.lh.ihrss.fragment.NavBarFragment;
import com.lh.ihrss.api.JavascriptInterface;
import com.lh.ihrss.ui.MyProgressDialog;
import com.lh.ihrss.ui.UIUtil;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class DetailBaseActivity extends FragmentActivity {
	private static final String tag = "DetailHtml";
	protected WebView mWebView;
    //导航条
    protected NavBarFragment mNavFragment;
    //页面加载进度条
    protected MyProgressDialog progressDialog;
    
    @SuppressLint("SetJavaScriptEnabled") 
	public void initViews(String subTitle, String htmlFile,
			boolean enableJavascript, boolean isShareable) {

		// 先设置cookie
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// All existing WebView cookies are removed first, so only the cookies copied below remain.
		cookieManager.removeAllCookie();
		SystemClock.sleep(500);

		// 获取给 cookie 接口提供的想要写进缓存的 cookies
		List<Cookie> cookies = ApiClient.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				Log.d(tag, "set cookie " + cookie);
				// Each cookie is written as "name=value; domain=..." against one fixed base URL,
				// and a sync follows every cookie.
				String cookieString = cookie.getName() + "=" + cookie.getValue()
						+ "; domain=" + cookie.getDomain();
				cookieManager.setCookie("http://203.0.113.11:8101/ihrss", cookieString);
				CookieSyncManager.getInstance().sync();
			}
		}
		SystemClock.sleep(500);

		setContentView(R.layout.activity_detail_common);
		// The dialog shown here stays up until onPageFinished dismisses it.
		progressDialog = UIUtil.getAndShowMyProgressDialog(this, "正在加载……");
		
		mNavFragment = (NavBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);  
        mNavFragment.init(subTitle);
		mNavFragment.hideRightBtn();
		WebView mWebView = (WebView) findViewById(R.id.webView1);
		// JavaScript is enabled only when enableJavascript is set
		if (enableJavascript) {
			// The bridge object is exposed to page scripts under the name "jsInterface".
			JavascriptInterface jsInterface = new JavascriptInterface(this);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.addJavascriptInterface(jsInterface, "jsInterface");				
		}

		// 使用自定义WebViewClient  
		mWebView.setWebViewClient(new WebViewClient() {  
		    public void onPageFinished(WebView view, String url) {
		    		if(progressDialog.isShowing()&&progressDialog!=null){
			  	        progressDialog.dismiss();
		    		}	    		
		    }  
		});  
		Log.d(tag, "load html : " + htmlFile);
		if (htmlFile.startsWith("http://")) 
			mWebView.loadUrl(htmlFile);			
		else 
			mWebView.loadUrl("file:///android_asset/" + htmlFile);

	}
}
