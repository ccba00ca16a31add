/*
 * Stand-in for com.syrirex.face.camera.CameraManager, the camera driver of the AEYE face-recognition SDK
 * (both generations' capture handlers use it), which cannot be had. There is no SDK camera engine behind
 * it: no preview is shown, no preview frame and no auto-focus callback is ever delivered, so the capture
 * pipeline never sees a face.
 */
package com.syrirex.face.camera;

import android.os.Handler;
import android.util.Log;

public class CameraManager {

	private static final CameraManager cameraManager = new CameraManager();

	public static CameraManager get() {
		return cameraManager;
	}

	public void startPreview() {
		Log.i("CameraManager", "face SDK camera stand-in: no camera, no preview");
	}

	public void stopPreview() {
	}

	/** The SDK sends Message(what, NV21 frame, width, height) to handler; without a camera no frame comes. */
	public void requestPreviewFrame(Handler handler, int what) {
	}

	/** The SDK sends Message(what) to handler after focusing; without a camera nothing is focused. */
	public void requestAutoFocus(Handler handler, int what) {
	}
}
