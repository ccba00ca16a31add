/*
 * Static helpers for a private preferences file, the login state kept by IHRSSApp, activity
 * launching, app storage folders, APK installation and text formatting. The login helpers call
 * IHRSSApp first and then keep their own "logined" flag in the same file, so saveAttach and logout
 * keep both in step. The double-back check keeps the time of the last press in a static field
 * shared by all callers.
 */
package com.lh.ihrss.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.Utils;
import com.lh.common.util.ClickUtil;
import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * 偏好设置、登录状态与页面跳转的公共方法。
 * 登录信息与旧版 IHRSSApp 共用同一个 "data" 偏好文件和 auth_* 键，两套界面看到的是同一个登录状态。
 */
public class AppUtils2 {

    private static final int BACK_EXIT_DELAY = 2000;

    /**
     * 0 means no press is pending; the field is set by a first press and cleared by the second
     * press that confirms the exit.
     */
    private static long lastBackTime = 0;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Const.shared_preference_key, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 保存登录返回的 attach(token, idcard, mobileVerified, mobile, realname, userId, openVPR)
     */
    public static void saveAttach(Context context, Map<String, String> attach) {
        IHRSSApp.loginSuccess(context, attach);
        // The flag is set only after IHRSSApp.loginSuccess returns without throwing.
        putBoolean(context, "logined", true);
    }

    public static void saveAuthMobile(Context context, String mobile) {
        IHRSSApp.bindSuccess(context, mobile);
    }

    public static void clearAuthMobile(Context context) {
        IHRSSApp.unbindSuccess(context);
    }

    public static boolean isMobileBound(Context context) {
        return IHRSSApp.isMobileBinded(context);
    }

    public static void logout(Context context) {
        IHRSSApp.logout(context);
        // The key is removed rather than set to false, so getBoolean falls back to the caller's
        // default.
        prefs(context).edit().remove("logined").commit();
    }

    /**
     * 两次点击间隔小于 500 毫秒时返回 true
     */
    public static boolean isFastClick() {
        return ClickUtil.isFastClick();
    }

    /**
     * 2 秒内第二次按返回键时返回 true
     */
    public static synchronized boolean isDoubleBackExit() {
        long now = System.currentTimeMillis();
        // A press at 10,000 ms stores 10,000 and returns false. A press at 11,500 is 1,500 ms
        // later, so it returns true and resets the field to 0, and a third press starts over. The
        // very first press compares against 0 and returns false.
        if (now - lastBackTime < BACK_EXIT_DELAY) {
            lastBackTime = 0;
            return true;
        }
        lastBackTime = now;
        return false;
    }

    public static void startActivity(Context context, Bundle extras, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * 应用私有存储下的子目录（不存在则创建），如 getDirPath("temp")
     */
    public static String getDirPath(String dirName) {
        Context context = Utils.getApp();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files folder is used then.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7 a file Uri cannot be passed to another app, so a FileProvider Uri with a
        // read grant is used instead; its authority must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.lh.ihrss.activity.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the install screen start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 手机号中间四位打码: 13812345678 -> 138****5678
     */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        // Keeps characters 0 to 2 and 7 to 10 and masks the four at indices 3 to 6.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 金额由分转为元，保留两位小数: 12345 -> 123.45
     */
    public static String formatAmount(long amount) {
        // For example, 5 gives "0.05", because the remainder is zero-padded to two digits.
        return String.format(Locale.CHINA, "%d.%02d", amount / 100, amount % 100);
    }

    /**
     * 缴费订单状态: 1-未付款, 2-已付款, 4-已完成, 5-已退款
     */
    public static String getOrderStatusName(int status) {
        switch (status) {
            case 1:
                return "未付款";
            case 2:
                return "已付款";
            case 4:
                return "已完成";
            case 5:
                return "已退款";
            // Any other code, including 3, ends up here.
            default:
                return "未知状态";
        }
    }
}
