/*
 * Stand-in for com.syrirex.android.facerecog.AERecogManager of the AEYE face-recognition SDK (older
 * generation), which cannot be had: its capture screen and native liveness engine are not available.
 * It keeps the listener and parameters it is given (read back by the SDK's camera classes), but AEYE_BeginRecog captures nothing: it answers the
 * listener as the SDK does when the camera cannot be used, with a failure (-10) and an empty snapshot set.
 * It never reports a passed liveness check.
 */
package com.syrirex.android.facerecog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AERecogManager {

	/** the SDK's code for "camera cannot be used" */
	public static final int RESULT_CAMERA_ERROR = -10;

	private static AERecogManager manager;

	private AERecogInterface listener;
	private Bundle parameter = new Bundle();

	public static synchronized AERecogManager getAERecogManager() {
		if (manager == null) {
			manager = new AERecogManager();
		}
		return manager;
	}

	public void AEYE_Init(Context context) {
		Log.i("AERecogManager", "face SDK stand-in: no capture engine");
	}

	public void AEYE_SetListener(AERecogInterface listener) {
		this.listener = listener;
	}

	public void AEYE_SetParameter(Bundle bundle) {
		parameter = bundle;
	}

	/** number of liveness motions asked for */
	public int getAliveMotions() {
		return parameter.getInt("biotype_algversion_det_times");
	}

	public int getAliveLevel() {
		return parameter.getInt("AliveLevel");
	}

	/** number of snapshots wanted */
	public int getPictureNumber() {
		return parameter.getInt("biotype_algversion_recogmaxfeatnum");
	}

	public boolean isSetCaptureOrientation() {
		return parameter.containsKey("captureOri");
	}

	public int getCaptureOrientation() {
		return parameter.getInt("captureOri");
	}

	public boolean isAliveOff() {
		return parameter.getInt("biotype_algversion_det_switch") == 0;
	}

	public void AEYE_BeginRecog(Activity activity) {
		if (listener == null) {
			return;
		}
		listener.onRecogFinish(RESULT_CAMERA_ERROR, "无法启动人脸采集");
		listener.onSnapFinish(0, "{\"num\":\"0\",\"image\":{}}", null);
	}
}
