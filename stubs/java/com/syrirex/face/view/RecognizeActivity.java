/*
 * Stand-in for com.syrirex.face.view.RecognizeActivity, the capture screen of the AEYE face-recognition
 * SDK (new generation), which cannot be had (nor its layout, pose animations and voice prompts). There is
 * no camera behind it (see the CameraManager stand-in): opened, it ends the run at once with the camera
 * error (-10) through AEFacePack and closes. The members face/camera/CaptureActivityHandler calls keep
 * their plain meaning: hints show as the window title, a finished run is reported through AEFacePack.
 */
package com.syrirex.face.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.syrirex.face.AEFacePack;
import com.syrirex.face.camera.CaptureActivityHandler;
import com.syrirex.face.uitls.PictureManagerUtils;

public class RecognizeActivity extends Activity {

	/** prompts per pose 1..6 (left, right, up, down, mouth, blink) */
	private static final String[] POSE_HINTS = { "", "请向左缓慢转头", "请向右缓慢转头", "请缓慢抬头", "请缓慢低头", "请缓慢张口", "请自然眨眼" };

	/** created only when a camera runs a capture; the stand-in has none */
	private CaptureActivityHandler handler;
	private boolean decoding;
	private int pose;
	private Rect faceRect;
	private boolean finished;
	private final Handler timer = new Handler();
	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			finishRecog(-4);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishRecog(AEFacePack.RESULT_CAMERA_ERROR);
	}

	@Override
	protected void onDestroy() {
		timer.removeCallbacks(timeout);
		super.onDestroy();
	}

	private void finishRecog(int code) {
		if (finished) {
			return;
		}
		finished = true;
		timer.removeCallbacks(timeout);
		AEFacePack.getInstance().deliverFinish(code, code == 0
				? PictureManagerUtils.getPictureManager().getImagesJson() : "{\"images\":{}}");
		finish();
	}

	public Handler getHandler() {
		return handler;
	}

	public void setDecodeStatus(boolean decoding) {
		this.decoding = decoding;
	}

	public void setMovie(int pose, boolean voice) {
		this.pose = pose;
		if (pose >= 1 && pose < POSE_HINTS.length) {
			showHint(POSE_HINTS[pose], -1);
		}
	}

	public void showHint(String hint, int duration) {
		setTitle(hint);
	}

	public void showFaceRect(Rect rect, int width, int height, boolean show) {
		faceRect = show ? rect : null;
	}

	/** seconds allowed for the current pose; when they run out the run ends with timeout (-4) */
	public void restartTimer(int seconds) {
		timer.removeCallbacks(timeout);
		timer.postDelayed(timeout, seconds * 1000L);
	}

	public void resetData() {
		pose = 0;
		faceRect = null;
		timer.removeCallbacks(timeout);
	}

	public void finishActivityByFail() {
		finishRecog(-1);
	}

	public void finishActivityBySuccessful() {
		finishRecog(0);
	}
}
