/*
 * Shows short toasts: text goes through ToastUtil, while a resource id goes straight to Toast with
 * LENGTH_SHORT.
 */
package com.lh.ihrss.util;

import android.content.Context;
import android.widget.Toast;

import com.lh.common.util.ToastUtil;

public class ToastUtils {

    public static void show(Context context, String message) {
        ToastUtil.show(context, message);
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
