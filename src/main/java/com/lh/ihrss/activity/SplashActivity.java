/*
 * Startup screen. It sets the city label, stops with an exit dialog if no network is active, and
 * otherwise initialises ApiClient and posts the installed version code to the init endpoint. The
 * response code chooses the path. 4 forces an update. 3 offers an optional one. 0 saves the
 * category JSON and moves to MainActivity after about one second. Any other code, or a failed
 * request or parse, shows a dialog that exits. The update path decrypts and checks the download
 * URL, downloads the APK and hands it to the package installer. gotoMain is the single route into
 * the main screen, and it always finishes the splash.
 */
package com.lh.ihrss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.download.DownloadFileHandler;
import com.lh.common.download.DownloadFileThread;
import com.lh.common.http.LoadingJsonCallback;
import com.lh.common.util.JsonUtil;
import com.lh.common.util.ToastUtil;
import com.lh.library.util.UrlUtils;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.PositionMaps;
import com.lh.ihrss.api.json.MapCategoryResult;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class SplashActivity extends Activity {

    private TextView areaLabel;
    private Thread splashThread;

    /**
     * A missing URL, or a decrypted one that fails the check, produces a toast and then continues
     * to the main screen, so bad update data does not block startup. The check needs the decrypted
     * value to start with "http", which also admits "https", and to end with ".apk". A decrypted
     * value ending in ".zip" would be skipped.
     */
    private void checkUpdate(String version, String url, boolean forceUpdate) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(this, "更新文件不合法,版本更新已跳过");
            gotoMain();
            return;
        }
        url = UrlUtils.decrypt(url);

        if (!(url.startsWith("http") && url.endsWith(".apk"))) {
            ToastUtil.show(this, "更新文件不合法,版本更新已跳过");
            gotoMain();
        } else {
            // The anonymous listener needs a final copy because url has been reassigned by the
            // decryption.
            final String finalUrl = url;
            String local = IHRSSApp.getVerName(this);
            StringBuffer sb = new StringBuffer();
            sb.append("当前版本:").append(local).append(", 发现新版本:").append(version);
            if (forceUpdate) {
                sb.append(" , 需要强制升级,请务必更新。");
            } else {
                sb.append(", 是否更新?");
            }
            // The dialog is not cancelable, so the user must press a button. With forceUpdate no
            // cancel button is added below, which leaves downloading as the only way forward.
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this)
                    .setTitle("软件更新")
                    .setCancelable(false)
                    .setMessage(sb.toString())
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadApk(finalUrl);
                        }
                    });
            if (!forceUpdate) {
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel
                        gotoMain();
                    }
                });
            }
            builder.show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself available. Otherwise it
     * shows a non-cancelable dialog and returns false. Both of its buttons finish the activity
     * with RESULT_CANCELED, and the positive button first opens the wireless settings screen.
     */
    private boolean checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            new AlertDialog.Builder(SplashActivity.this)
                    .setTitle("提醒")
                    .setMessage("当前网络不可用！\n点击“确定”设置网络，“取消”退出客户端！")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            SplashActivity.this.setResult(RESULT_CANCELED);
                            SplashActivity.this.finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SplashActivity.this.setResult(RESULT_CANCELED);
                            SplashActivity.this.finish();
                        }
                    })
                    .create().show();
            return false;
        }
    }

    /**
     * The label is set before the network check, so it shows even when startup stops offline. An
     * empty city, or "南昌" in any letter case, selects nanchang_logo. Any other city selects
     * jiujiang_logo.
     */
    public void initApp() {
        areaLabel = (TextView) findViewById(R.id.tv_area);
        String area = IHRSSApp.getCity(this);
        if (TextUtils.isEmpty(area) || area.equalsIgnoreCase("南昌")) {
            areaLabel.setText(R.string.nanchang_logo);
        } else {
            areaLabel.setText(R.string.jiujiang_logo);
        }
        if (!checkNetwork()) {
            return;
        }
        // ApiClient is initialised only after the network check passes and before its first
        // request.
        ApiClient.init(this);
        RequestParams p = new RequestParams("versionCode", String.valueOf(IHRSSApp.getVerCode(this)));
        ApiClient.request("/init.do",p, new LoadingJsonCallback<MapCategoryResult>(this,
                "正在初始化……",MapCategoryResult.class) {

            // Called from onSuccess below with both the parsed bean and the raw response text. The
            // raw text, not the bean, is what gets saved for code 0.
            public void handleResult(MapCategoryResult result, String jsonStr) {
                switch (result.getCode()) {
                    case 4:
                        // force update
                        checkUpdate(result.getInfo(), result.getEnDownloadUrl(), true);
                        break;
                    case 3:
                        checkUpdate(result.getInfo(), result.getEnDownloadUrl(), false);
                        break;
                    case 0:
                        // A false return from saving the categories leads to the same exit dialog
                        // as an unknown code.
                        boolean hasInited = PositionMaps.saveCategories(SplashActivity.this, jsonStr);
                        if (hasInited) {
                            String localVersion = IHRSSApp.getVerName(SplashActivity.this);
                            Toast.makeText(SplashActivity.this, "初始化成功，当前版本：" + localVersion, Toast.LENGTH_SHORT).show();
                            // The thread waits up to 1000 ms on its own monitor. The finally block
                            // calls gotoMain even if the wait is interrupted.
                            splashThread = new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        synchronized (this) {
                                            wait(1000);
                                        }
                                    } catch (InterruptedException ex) {
                                    } finally {
                                        gotoMain();
                                    }
                                }
                            };
                            splashThread.start();
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                                    .setTitle("提示")
                                    .setMessage("系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社！")
                                    .setCancelable(false)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).create();
                            dialog.show();
                        }
                        break;
                    default:
                        AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                                .setTitle("提示")
                                .setMessage("系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社！")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create();
                        dialog.show();
                        break;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                if (content != null)
                    Log.i("HTTP_SUCCESS", content);
                try {
                    MapCategoryResult bean = JsonUtil.fromJson(content, resultClass);
                    handleResult(bean, content);
                } catch (Exception ex) {
                    final AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                            .setTitle("提示")
                            .setMessage("处理错误，请稍后重试。\n点击“确定”退出南昌智慧人社！")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create();
                    if (context != null) {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                super.onFailure(statusCode, headers, content, error);
                if (content != null)
                    Log.i("HTTP_FAILURE", content, error);
                AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                        .setTitle("提示")
                        .setMessage("系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社！")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
                dialog.show();
            }
        },this);
    }

    /**
     * On success it opens the file named by the handler's download directory and filename with the
     * APK MIME type, leaving the splash in place without going to the main screen. On failure it
     * shows the handler's message, and confirming closes the splash.
     */
    public void downloadApk(final String url) {
        DownloadFileThread task = new DownloadFileThread(url, SplashActivity.this, new DownloadFileHandler() {
            @Override
            public void onDownloadFileSuccess() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(getDownloadDir(), getDownloadFilename())), "application/vnd.android.package-archive");
                SplashActivity.this.startActivity(intent);
            }

            @Override
            public void onDownloadFileFailure(String message) {
                new AlertDialog.Builder(SplashActivity.this)
                        .setTitle("软件更新")
                        .setMessage("软件更新失败 " + message + "，请稍后重试！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
            }
        });
        task.execute();
    }

    /**
     * Finishing here means that pressing back from MainActivity does not return to the splash.
     */
    public void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initApp runs only after the layout is set, because it looks up the area label view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initApp();
    }
}
