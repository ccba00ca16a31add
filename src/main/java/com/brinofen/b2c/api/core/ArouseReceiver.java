/*
 * Broadcast receiver that cancels the shared six-second TimerUtil countdown whenever a broadcast
 * reaches it, so that countdown never reaches its finish callback, and logs the wake-up.
 */
package com.brinofen.b2c.api.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinofen.b2c.api.util.LogUtil;
import com.brinofen.b2c.api.util.TimerUtil;

/**
 * 广播接收器，插件被唤起后停止计时器
 */
public class ArouseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TimerUtil.getInstance().stopTimer();
        LogUtil.writer("插件已唤起,停止计时");
    }
}
