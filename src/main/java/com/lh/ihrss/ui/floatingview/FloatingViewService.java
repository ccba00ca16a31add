/*
 * Builds a floating icon when the service is created, hands it to a FloatingViewManager to
 * display, and tears it down in onDestroy. Components that bind get a LocalBinder whose getService
 * returns this running instance, so they can call setFloatingState directly. That call is
 * forwarded to the manager only while one exists, so it does nothing after destruction.
 */
package com.lh.ihrss.ui.floatingview;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lh.common.util.ClickUtil;
import com.lh.ihrss.ui.activity.RobotActivity;
import com.lh.ihrss.activity.R;

/**
 * Shows a floating icon for as long as the service lives. A tap on the icon opens RobotActivity.
 */
public class FloatingViewService extends Service {
    private FloatingViewManager floatingManager;

    /**
     * 释放
     */
    private void release() {
        // The field is cleared after destroy so a later setFloatingState, or a second release,
        // skips the manager instead of reaching a destroyed one.
        if (floatingManager != null) {
            floatingManager.destroy();
            floatingManager = null;
        }
    }

    public void setFloatingState(int state) {
        if (floatingManager != null) {
            floatingManager.setFloatingState(state);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageView iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.widget_float_view, null, false);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastClick reports as fast are dropped, so rapid taps do
                // not open RobotActivity repeatedly.
                if (!ClickUtil.isFastClick())
                {
                    Intent intent = new Intent(getBaseContext(), RobotActivity.class);
                    // The activity is started from the application context, outside any activity
                    // task, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent);
                }
            }
        });
        floatingManager = new FloatingViewManager(this);
        floatingManager.show(iv);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {

        public FloatingViewService getService() {
            return FloatingViewService.this;
        }
    }
}
