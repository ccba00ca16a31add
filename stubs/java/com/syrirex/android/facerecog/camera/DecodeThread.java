/*
 * Stand-in for com.syrirex.android.facerecog.camera.DecodeThread of the AEYE face-recognition SDK (older
 * generation), which cannot be had: the thread whose looper runs the SDK's DecodeHandler on the preview
 * frames the CameraManager delivers.
 */
package com.syrirex.android.facerecog.camera;

import android.os.Looper;

import com.syrirex.android.facerecog.ui.RecognizeActivity;

import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {

	private final RecognizeActivity activity;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private DecodeHandler handler;

	public DecodeThread(RecognizeActivity activity) {
		this.activity = activity;
	}

	public DecodeHandler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
