/*
 * Subclass that adds nothing to its parent; it only passes the Context on to the parent
 * constructor.
 */
package com.lh.ihrss.ui.audio;

import android.content.Context;

/**
 * 与 com.lh.ihrss.ui.widget.audio.AudioRecorder 相同。
 */
public class AudioRecorder extends com.lh.ihrss.ui.widget.audio.AudioRecorder {

    public AudioRecorder(Context context) {
        super(context);
    }
}
