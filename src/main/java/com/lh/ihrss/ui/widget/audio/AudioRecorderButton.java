/*
 * A button that records audio while it is held down. ACTION_DOWN in onTouchEvent only switches the
 * button's look through setState. The recorder starts in the long-click listener, which also
 * notifies the listener and vibrates. ACTION_UP or ACTION_CANCEL reports onRecordFinish, but only
 * if that start happened, and then stopRecording resets both the recorder and the look. Two fields
 * carry this shared state: state records which look is shown, and recording records whether the
 * recorder was actually started.
 */
package com.lh.ihrss.ui.widget.audio;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.lh.ihrss.activity.R;

/**
 * Pressing switches the button to its recording look; recording itself starts only once the long
 * press fires, and releasing (or a cancelled gesture) ends it.
 */
public class AudioRecorderButton extends Button {
    /**
     * 正常状态
     */
    private static final int STATE_NORMAL = 1;
    /**
     * 录音状态
     */
    private static final int STATE_RECORDING = 2;


    /**
     * Holds which look is currently applied, so setState can skip reloading the background and
     * text when nothing changes.
     */
    private int state = STATE_NORMAL;
    private AudioRecorder recorder;
    private OnAudioRecordListener recordListener;
    /**
     * Set only once the long press has fired and cleared on release, so a short tap never counts
     * as a recording.
     */
    private boolean recording = false;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Looked up once and captured by the long-click listener below.
        final Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        recorder = new AudioRecorder(getContext());
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                recording = true;
                recorder.start();
                if(recordListener!=null) {
                    recordListener.onRecordStart();
                }
                vibrator.vibrate(80);
                // Returning false leaves the long press unconsumed, so the framework still runs
                // its normal release handling after it.
                return false;
            }
        });
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        recording = false;
        recorder.stop();
        setState(STATE_NORMAL);
    }

    /**
     * 改变按钮状态
     */
    private void setState(int state) {
        // ACTION_DOWN always moves the state from NORMAL to RECORDING, and release moves it back,
        // so each gesture redraws the button twice.
        if (this.state != state) {
            this.state = state;
            String text = "";
            switch (state) {
                case STATE_NORMAL:
                    setBackgroundResource(R.drawable.bg_audio_record_btn_n);
                    text = "按住说话";
                    break;
                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.bg_audio_record_btn_p);
                    text = "松开发送";
                    break;
                // An unknown code leaves the background and text untouched, even though the state
                // field already holds it.
                default:
                    return;
            }
            setText(text);
        }
    }


    /**
     * 更新音量
     */
    public void updateVolume(int volume) {
        recorder.updateVolume(volume);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_CANCEL: // a parent took the gesture: ends as a release does
            case MotionEvent.ACTION_UP:
                // This must run before stopRecording, because stopRecording clears the recording
                // flag this check reads.
                if (recording && recordListener != null) {
                    recordListener.onRecordFinish();
                }
                stopRecording();
                break;
            default:
                break;
        }

        // The superclass still has to see every event: its press feedback and long-press timer are
        // what make the long-click listener fire.
        return super.onTouchEvent(event);
    }


    /**
     * 录音回调
     */
    public interface OnAudioRecordListener {


        /**
         * 录音开始
         */
        void onRecordStart();

        /**
         * 录音完成
         */
        void onRecordFinish();

    }

    /**
     * 设置监听
     */
    public void setOnAudioRecordListener(OnAudioRecordListener recordListener) {
        this.recordListener = recordListener;
    }
}
