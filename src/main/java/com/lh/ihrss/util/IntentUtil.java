/*
 * Vibrates the device for the given number of milliseconds and does nothing when no vibrator
 * service is available.
 */
package com.lh.ihrss.util;

import android.content.Context;
import android.os.Vibrator;

public class IntentUtil {

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
