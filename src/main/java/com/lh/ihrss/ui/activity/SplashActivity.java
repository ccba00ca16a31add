/*
 * Launch screen that keeps the splash visible for at least three seconds while it asks the server
 * whether this version may run. onCreate stops early when the task is merely brought to the front
 * or there is no network; otherwise it starts a 3 s timer that sets timeUp and calls checkVersion.
 * A normal reply saves the position categories and posts to handler, which re-posts itself every
 * second until timeUp is set and then opens the home screen. Update replies show a dialog;
 * accepting it downloads the APK through downloadApk, checks its signature and hands it to the
 * installer. Any error shows a dialog whose button closes the app.
 */
package com.lh.ihrss.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lh.ihrss.PositionMaps;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.MapCategoryResult;
import com.lh.ihrss.ui.widget.ConfirmDialog;
import com.lh.ihrss.util.ApkDownloader;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.JsonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends PermissionActivity {

    /**
     * Held so onDestroy can cancel it; it is null when onCreate returned before creating it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only by the timer's onFinish; handler reads it to decide between opening the home screen
     * and waiting another second.
     */
    private boolean timeUp = false;

    /**
     * Accepts the downloaded archive only when it can be parsed, carries at least one signature,
     * has this app's package name, and its signature array equals the installed app's array
     * element by element and in the same order. Any failed check returns false.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts an ApkDownloader for url into savePath/fileName. On success the file is verified and
     * handed to AppUtils2.installApk and the splash finishes. On failure a non-cancelable dialog
     * either closes the app, for a forced update, or posts to handler, which then opens the home
     * screen once timeUp is set.
     */
    private void downloadApk(final Context context, String url, final String savePath, final String fileName, final boolean forceUpdate) {
        ApkDownloader apkDownloader = new ApkDownloader(context, new ApkDownloader.DownloadListener2() {
            @Override
            public void onSuccess(String filePath) {
                if (!isSignedLikeThisApp(filePath)) {
                    // A file that fails the signature check takes the same route as a download
                    // error, so the user sees the same dialog and is never sent to the installer.
                    onFailure("安装包校验失败");
                    return;
                }
                AppUtils2.installApk(SplashActivity.this, filePath);
                finish();
            }

            @Override
            public void onFailure(String error) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(SplashActivity.this)
                        .setCancelable(false);
                // For a forced update, acknowledging the failure closes the app. For an optional
                // one it goes on to the home screen.
                if (forceUpdate) {
                    dialog.setMessage("强制更新失败:\n" + error + "\n请下次重试!")
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (forceUpdate) {
                                        finish();
                                    }
                                }
                            })
                            .create()
                            .show();
                } else {
                    dialog.setMessage("软件更新失败:\n" + error + "\n请稍后重试检查更新!")
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (forceUpdate) {
                                        finish();
                                    } else {
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            })
                            .create()
                            .show();
                }
            }
        });
        apkDownloader.execute(url, savePath, fileName);
    }


    /**
     * Shows the update prompt with the new version text. "Update now" starts the download only if
     * write-storage permission is already held; otherwise it requests that permission with request
     * code 5 and leaves the dialog open for another tap.
     */
    private void showUpdateDialog(String newVersion, final String url, final boolean forceUpdate) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        if (forceUpdate) {
            dialog.setMessage("发现新版本 " + newVersion + " , 需要强制升级,请务必更新");
        } else {
            dialog.setMessage("发现新版本 " + newVersion + " , 是否更新?");
        }
        dialog.setPositiveButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    downloadApk(SplashActivity.this, url, "apk", "ihrss.apk", forceUpdate);
                    // The dialog closes only after the download has started, so the user cannot
                    // start a second one from it.
                    dialog.dismiss();
                } else {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 5);
                }
            }
        });
        // A forced update gets no "later" button; declining an optional one goes on to the home
        // screen.
        if (!forceUpdate) {
            dialog.setNegativeButton("下次再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    handler.sendEmptyMessage(0);
                }
            });
        }
        dialog.show();
    }

    /**
     * The stored "welcomed" flag chooses the target: MainActivity when it is true, WelcomeActivity
     * when it is false or unset. The splash then finishes so the back button does not return to
     * it.
     */
    private void openHomeScreen() {
        Intent intent;
        boolean welcomed = AppUtils2.getBoolean(this, "welcomed", false);
        if (welcomed) {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, WelcomeActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Posts the installed versionCode to init.do and branches on the reply's code. 0 means
     * continue, 3 means an optional update, 4 means a forced update, and any other code is a fatal
     * error.
     */
    public void checkVersion() {
        Map<String, String> paramMap = new HashMap<String, String>();
        long versionCode = AppUtils.getAppVersionCode();
        paramMap.put("versionCode", String.valueOf(versionCode));
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        apiStores.post(ApiClient.ihrssApiUrl("init.do"), paramMap)
                .enqueue(new retrofit2.Callback<ResponseBody>() {

                    // Every error path ends here; the dialog cannot be cancelled and its button
                    // closes the splash.
                    private void showErrorDialog(String message) {
                        new AlertDialog.Builder(SplashActivity.this)
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create().show();
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Any HTTP status other than 200 is treated as an initialization failure
                        // before the body is read.
                        if (response.code() != 200) {
                            showErrorDialog("系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社");
                            return;
                        }
                        try {
                            String json = response.body().string();
                            MapCategoryResult result = JsonUtils.fromJson(json, MapCategoryResult.class);
                            switch (result.getCode()) {
                                case 0:
                                    // A reply of code 0 whose categories cannot be saved is
                                    // treated as a failure and does not reach the home screen.
                                    boolean ok = PositionMaps.saveCategories(SplashActivity.this, json);
                                    if (!ok) {
                                        showErrorDialog("系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社");
                                        return;
                                    }
                                    // The one-second delay lets a reply that arrives after the
                                    // timer still show the splash briefly. For a reply at 1.2 s,
                                    // the message runs at 2.2 s while timeUp is false and re-posts
                                    // for 3.2 s, by which time the 3 s timer has finished, so the
                                    // home screen opens then.
                                    if (timeUp) {
                                        handler.sendEmptyMessage(0);
                                    } else {
                                        handler.sendEmptyMessageDelayed(0, 1000);
                                    }
                                    break;
                                case 3:
                                    // Saved as for code 0: the home screen opens if the update
                                    // is declined.
                                    PositionMaps.saveCategories(SplashActivity.this, json);
                                    showUpdateDialog(result.getInfo(), result.getDownloadUrl(), false);
                                    break;
                                case 4:
                                    // Categories are not saved for a forced update, since this
                                    // path only leads to installing or exiting.
                                    showUpdateDialog(result.getInfo(), result.getDownloadUrl(), true);
                                    break;
                                default:
                                    showErrorDialog("系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社");
                                    return;
                            }
                        } catch (Exception ignored) {
                            showErrorDialog("处理错误，请稍后重试。\n点击“确定”退出南昌智慧人社");
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showErrorDialog("系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社");
                    }
                });
    }

    /**
     * Polls once a second: each message either opens the home screen, once timeUp is true, or
     * schedules the next check. Every entry path posts what = 0, and the handler does not look at
     * the message.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (timeUp) {
                openHomeScreen();
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // The app's task is only being brought to the front: close this splash instead of starting over
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if (!NetworkUtils.isConnected()) {
            new AlertDialog.Builder(this)
                    .setMessage("当前网络不可用！\n点击“确定”设置网络，“取消”退出客户端！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return;
        }

        // Only onFinish matters: onTick does nothing, and the 1000 ms interval has no effect on
        // when timeUp is set at about three seconds.
        countDownTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timeUp = true;
            }
        };
        countDownTimer.start();

        // Starts after the timer, so the minimum splash time is counted from the same moment as
        // the request.
        checkVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from running on a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Without the timer timeUp would never come: the message would repost itself forever.
        handler.removeCallbacksAndMessages(null);
    }
}
