/*
 * Stand-in for the UMeng analytics SDK (com.umeng.commonsdk.UMConfigure), an outside statistics
 * service that cannot be had here. It only keeps the settings it is given and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;
    private static boolean logEnabled;
    private static boolean encryptEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        // The context and pushSecret are ignored; UMeng's init starts its statistics collection
        // here.
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }
}
