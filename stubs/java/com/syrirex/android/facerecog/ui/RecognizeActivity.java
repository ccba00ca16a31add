/*
 * Stand-in for com.syrirex.android.facerecog.ui.RecognizeActivity, the capture screen of the AEYE
 * face-recognition SDK (older generation), which cannot be had (nor its layout, animations and the
 * native comparison it sends pictures to). There is no camera behind it (see the CameraManager
 * stand-in): opened, it says so and closes. The members the SDK's capture handlers call keep their plain
 * meaning: hints show as the window title; the native comparison is not available, so a validation
 * request ends the capture as failed.
 */
package com.syrirex.android.facerecog.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.syrirex.android.facerecog.camera.CaptureActivityHandler;
import com.syrirex.android.facerecog.camera.DecodeHandler.BitRect;

public class RecognizeActivity extends Activity {

	public boolean isLocalAliveSucceed = false;
	public boolean isRecogSucceed = false;

	/** created only when a camera runs a capture; the stand-in has none */
	private CaptureActivityHandler handler;
	private int movie = -1;
	private Bitmap bankPicture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishActivityByFail("无法启动人脸采集");
	}

	public CaptureActivityHandler getHandler() {
		return handler;
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showHint(String hint, int duration) {
		setTitle(hint);
	}

	public void setMovie(int movie) {
		this.movie = movie;
	}

	public void resetData() {
		isLocalAliveSucceed = false;
		movie = -1;
	}

	public void finishActivityByFail(String text) {
		showToast(text);
		finish();
	}

	/** the picture kept for comparison */
	public void sendPicToNativeBank(BitRect bitRect) {
		bankPicture = bitRect.m_Bitmap;
	}

	/** the SDK compares natively; that engine is not available */
	public void sendPicToNativeValidation(BitRect bitRect) {
		isRecogSucceed = false;
		finishActivityByFail("人脸比对不可用");
	}
}
