/*
 * Shows one page in a WebView, set up from the extras of the launching intent: the address, the
 * header title, whether JavaScript runs, and whether a share button is offered with its share
 * text. onCreate reads the extras and stops with a blocking dialog when no address was given.
 * Otherwise it wires the header buttons, sets up the WebView, registers a script bridge and a
 * download hand-off, links page start and finish to the progress view, and then calls loadUrl.
 * loadUrl sends web addresses to the network and adds the stored token only for the API host; any
 * other string opens a bundled asset page. onDestroy clears and releases the WebView.
 */
package com.lh.ihrss.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.JavascriptInterface;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.widget.MyProgressView;
import com.lh.ihrss.util.AppUtils2;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private String title;//标题

    private String url;
    private boolean enableJavascript;

    private boolean shareable;
    private String shareTitle;//只有shareable为true时才会用到

    private MyProgressView progressView;


    //加载url

    public  void loadUrl(String url){

        if (url.startsWith("http://")||url.startsWith("https://")){
            if (isApiHost(url)) {
                if (url.indexOf("?")>0) {
                    url=url+"&";
                }else{
                    url=url+"?";
                    //如果走的是http协议拼上token
                }
                // The value is read under "auth_token", with "" as the default. Only the local
                // parameter is changed, so the url field used in share text never holds the token.
                url=url+"token=" + AppUtils2.getString(this,"auth_token","");
            }
            webView.loadUrl(url);
        }else{
            webView.loadUrl("file:///android_asset/ihrss/"+url);
        }


    }



    /**
     * Compares the host of the address with the host of the API base URL built from
     * ApiClient.ihrssApiUrl(""), ignoring case. An address without a parsable host returns false,
     * so it gets no token.
     */
    private boolean isApiHost(String url) {
        String host = Uri.parse(url).getHost();
        String apiHost = Uri.parse(ApiClient.ihrssApiUrl("")).getHost();
        return host != null && host.equalsIgnoreCase(apiHost);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Extras that are missing leave the strings null and the booleans false, so JavaScript and
        // sharing are off unless the caller asks for them.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.url = extras.getString("html_url");
            this.title = extras.getString("html_title");
            this.enableJavascript = extras.getBoolean("enable_javascript", false);
            this.shareable = extras.getBoolean("shareable", false);
            this.shareTitle = extras.getString("share_title");
        }

        // A null or empty address shows a dialog that can't be cancelled, and its only button
        // finishes the activity. The return skips all WebView setup, so webView stays null, and
        // onDestroy checks for that.
        if (TextUtils.isEmpty(this.url)) {//如果没有地址
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("地址为空!")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WebViewActivity.this.finish();
                        }
                    }).create().show();
            return;
        }

        // 设置标题
        ((TextView) this.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(this.title) ? "详细信息" : this.title);

        // 处理导航动作
        this.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.this.finish();
            }
        });
        // The right header button works as the share button only when sharing is on; INVISIBLE
        // hides it but keeps its place in the header layout.
        ImageButton btnRight = (ImageButton) this.findViewById(R.id.btn_right);
        if (this.shareable) {// 是否分享
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TITLE, "示例应用");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                    // The shared text joins the share title and the address exactly as it came in
                    // the extras.
                    intent.putExtra(Intent.EXTRA_TEXT, WebViewActivity.this.shareTitle + " 更多详细请点击查看示例应用：" + WebViewActivity.this.url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WebViewActivity.this.startActivity(Intent.createChooser(intent, "请选择分享途径"));
                }
            });
        } else {
            btnRight.setVisibility(View.INVISIBLE);
        }

        // WebView
        this.webView = (WebView)this.findViewById(R.id.common_webView);
        this.webView.getSettings().setSupportZoom(true); 					// 支持缩放
        this.webView.getSettings().setBuiltInZoomControls(false); 			// 不启用内置缩放装置
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true); 			// 页面自适应手机屏幕
        // Scripts run only when the caller set enable_javascript; the other settings below are
        // applied in every case.
        this.webView.getSettings().setJavaScriptEnabled(this.enableJavascript);

        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 	// 允许JavaScript自动打开窗口
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);

        // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices skip this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false); //媒体播放无需用户手势
        }

        //增加一个javascript 对象，并且名字的jsInterface
        JavascriptInterface ji = new JavascriptInterface(this);
        // Page scripts reach this object as jsInterface, which they can only do when JavaScript is
        // on.
        this.webView.addJavascriptInterface(ji, "jsInterface");

        // WebView下载监听器
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // The app does not download the file itself; the address goes to whatever app
                // handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                WebViewActivity.this.startActivity(intent);
            }
        });

        // 操作WebViewClient
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // The null check keeps page callbacks from failing if the layout has no progress
                // view.
                if (WebViewActivity.this.progressView != null) {
                    WebViewActivity.this.progressView.stop();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (WebViewActivity.this.progressView != null) {
                    WebViewActivity.this.progressView.start();
                }
            }

        });

        // 操作WebChromeClient
        this.webView.setWebChromeClient(new WebChromeClient() {
            // Both overrides only call super, so the header keeps the title from the extras rather
            // than the page's own title.
            @Override
            //当前进度
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
            }

            @Override
            //网站标题
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });

        // Assigned before loadUrl, so the first page start already finds the progress view set.
        this.progressView = (MyProgressView)this.findViewById(R.id.layout_progress);
        loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // webView is null here when onCreate returned early for an empty address.
        if (this.webView != null) {
            // History and cache, including the disk cache (true), are cleared before destroy,
            // because no WebView call is allowed after destroy.
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.removeAllViews();
            this.webView.destroy();
        }

        super.onDestroy();
    }



}
