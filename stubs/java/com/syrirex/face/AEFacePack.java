/*
 * Stand-in for com.syrirex.face.AEFacePack, the facade of the AEYE face-recognition SDK (new generation),
 * which cannot be had: its capture screen, camera engine and native liveness/detection libraries are not
 * available. It keeps the listener and the parameters it is given and answers the parameter getters the
 * SDK's capture code asks for, but AEYE_BeginRecog captures nothing: it answers the listener as the SDK
 * does when the camera cannot be used, with RESULT_CAMERA_ERROR (-10) and no image. It never reports a
 * passed liveness check.
 */
package com.syrirex.face;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AEFacePack {

	/** the SDK's code for "camera cannot be used" */
	public static final int RESULT_CAMERA_ERROR = -10;

	private static AEFacePack instance;

	private AEFaceInterface listener;
	private Bundle parameter = new Bundle();

	public static synchronized AEFacePack getInstance() {
		if (instance == null) {
			instance = new AEFacePack();
		}
		return instance;
	}

	/** 0 = ready; the stand-in has no engine to load */
	public int AEYE_Init(Context context) {
		Log.i("AEFacePack", "face SDK stand-in: no capture engine");
		return 0;
	}

	public int AEYE_Destory(Context context) {
		listener = null;
		return 0;
	}

	public void AEYE_SetListener(AEFaceInterface listener) {
		this.listener = listener;
	}

	public void AEYE_SetParameter(Bundle bundle) {
		parameter = bundle != null ? bundle : new Bundle();
	}

	public void AEYE_BeginRecog(Context context) {
		deliverFinish(RESULT_CAMERA_ERROR, "{\"images\":{}}");
	}

	/** The capture screen (view.RecognizeActivity) ends a run through here. */
	public void deliverFinish(int code, String imagesJson) {
		if (listener != null) {
			listener.onFinish(code, imagesJson);
		}
	}

	/** "AliveSwitch" 0 = liveness off (capture only) */
	public boolean isAliveOff() {
		return parameter.getInt("AliveSwitch", 1) == 0;
	}

	/** "AliveFirstMotion": 1..6 fixes the first pose, other values leave it random */
	public int getAliveFirstMotion() {
		return parameter.getInt("AliveFirstMotion", 0);
	}

	/** "FetchImageNum" */
	public int getPictureNumber() {
		return parameter.getInt("FetchImageNum", 1);
	}

	/** "ModelMutiAngleSwitch" 1 = capture all sides */
	public boolean isModelAllSide() {
		return parameter.getInt("ModelMutiAngleSwitch", 0) == 1;
	}

	/** "SingleAliveMotionTime", seconds per pose */
	public int getMotionTime() {
		return parameter.getInt("SingleAliveMotionTime", 6);
	}

	/** "AliveMotionNum", kept within 0..5 as the capture code needs (at most six distinct poses, one may be fixed first) */
	public int getAliveMotions() {
		return Math.max(0, Math.min(5, parameter.getInt("AliveMotionNum", 3)));
	}
}
