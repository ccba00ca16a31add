/*
 * Builds one title-less dialog in the constructor, holding a hint text and a horizontal bar with a
 * maximum of 100, and reuses it for every recording. start zeroes the bar before showing, so no
 * level from the last recording appears. updateVolume then moves the bar, and stop closes the
 * dialog.
 */
package com.lh.ihrss.ui.widget.audio;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 按住说话时的录音提示框：start() 显示，stop() 关闭，updateVolume(0-100) 显示当前音量。
 * 声音本身由语音识别 SDK 采集，音量由使用方传入。
 */
public class AudioRecorder {

    private Dialog dialog;
    private ProgressBar volumeBar;

    public AudioRecorder(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 24 dp of padding in pixels; for example, density 3 gives 72.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        TextView hintView = new TextView(context);
        hintView.setText("正在录音，松开发送");
        root.addView(hintView);
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volumeBar.setMax(100);
        root.addView(volumeBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
    }

    public void start() {
        volumeBar.setProgress(0);
        dialog.show();
    }

    public void stop() {
        // Checking isShowing lets stop be called when nothing is showing, such as twice in a row.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void updateVolume(int volume) {
        // ProgressBar keeps the value between 0 and the maximum of 100.
        volumeBar.setProgress(volume);
    }
}
