/*
 * Adds one view to the WindowManager as an overlay, pinned to the end edge and centred vertically,
 * lets callers toggle its visibility, and removes it on destroy. show stores the view so that
 * setFloatingState and destroy act on it; before show, and after destroy, both do nothing.
 */
package com.lh.ihrss.ui.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 在其他应用之上显示一个悬浮图标（需要"显示在其他应用上层"权限）。
 */
public class FloatingViewManager {

    private WindowManager windowManager;
    private View floatView;

    public FloatingViewManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show(View view) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and the soft keyboard stay with the window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(view, params);
        floatView = view;
    }

    /**
     * state 为 View 的可见性（View.VISIBLE / View.GONE）
     */
    public void setFloatingState(int state) {
        if (floatView != null) {
            floatView.setVisibility(state);
        }
    }

    public void destroy() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
