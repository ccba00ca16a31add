/*
 * Stand-in for com.syrirex.face.camera.DecodeThread of the AEYE face-recognition SDK (new generation),
 * which cannot be had: the thread whose handler analyses preview frames (what 0), captures one side
 * (17), resets (100) and quits (1). The SDK's frame decoder is not available and the CameraManager
 * stand-in delivers no frame, so this handler has no frame to analyse: it only quits its looper on 1.
 */
package com.syrirex.face.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrirex.face.view.RecognizeActivity;

import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {

	private final RecognizeActivity activity;
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	public DecodeThread(RecognizeActivity activity) {
		this.activity = activity;
	}

	public Handler getHandler() {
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
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == 1) {
					Looper.myLooper().quit();
				}
			}
		};
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
