package com.lh.ihrss.ui.audio;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.lh.ihrss.activity.R;

/**
 * Push-to-talk button. Recording starts only on long press; lifting the finger (or a cancelled
 * gesture) always stops the recorder and resets the look, whether or not a recording began.
 */
public class AudioRecorderButton2 extends Button{


    private int state ;// 当前状态
    private AudioRecorder recorder;
    private boolean recording ;// 是否正在录音
    private AudioRecordListener listener;
    public AudioRecorderButton2(Context context) {
        this(context, null);
    }

    public AudioRecorderButton2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The state starts at 1 without going through setState, so the normal background and text come
     * from the layout, not from this class.
     */
    public AudioRecorderButton2(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        state = 1;
        recording = false;
        init();
    }


    @SuppressWarnings("ResourceType")
    private void init() {
        final Vibrator vibrator= (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        recorder = new AudioRecorder(getContext());
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                vibrator.vibrate(80);

                recording = true;
                // Returning false lets the touch sequence go on, so ACTION_UP still reaches
                // onTouchEvent and ends the recording.
                recorder.start();
                if (listener != null) {
                    listener.onStart();
                }
                return false;
            }
        });

    }



    /**
     * This is called on every ACTION_UP and ACTION_CANCEL, so recorder.stop() also runs after a
     * plain tap where start() never ran.
     */
    private void finishRecording() {
        recording = false;
        recorder.stop();
        setState(1);
    }

    /**
     * A repeated state is ignored, and values other than 1 and 2 are stored without changing the
     * look.
     */
    private void setState(int state) {
        if (this.state != state){
            this.state = state;

            switch (state) {
                case 1:
                    setBackgroundResource(R.drawable.audio_recorder_btn_normal);
                    setText("按住说话");
                    break;
                case 2:
                    setBackgroundResource(R.drawable.audio_recorder_btn_recording);
                    setText("松开发送");
                    break;
            }
        }
    }


    public void setVolume(int volume) {
        recorder.updateVolume(volume);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setState(2);
                break;
            case MotionEvent.ACTION_CANCEL: // a parent took the gesture: ends as a release does
            case MotionEvent.ACTION_UP:
                // onFinish fires only if a long press really started recording. A short tap gives
                // neither onStart nor onFinish.
                if (recording && listener != null) {
                    listener.onFinish();
                }

                finishRecording();
                break;
        }
        // The event goes on to Button so that the long-click detection in super still runs.
        return super.onTouchEvent(event);
    }

    public void setOnAudioRecordListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    public interface AudioRecordListener {
        void onStart();
        void onFinish();
    }
}
