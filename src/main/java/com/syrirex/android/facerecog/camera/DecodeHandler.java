/*
 * Runs on the decode thread and turns each preview frame (what 0) into a grayscale buffer,
 * searches it for a face and forwards the result to the activity's handler. The static checkTime,
 * bIfFirst, m_curMovie and first_live_pass are shared with CaptureActivityHandler to track the
 * session. With liveness enabled, frames go out as what 15 for motion checking; with it off, face
 * crops go out directly as what 6. Each frame ends by posting what 7 to request the next one,
 * except when the final picture is sent.
 */
package com.syrirex.android.facerecog.camera;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrirex.android.facerecog.AERecogManager;
import com.syrirex.android.facerecog.ui.RecognizeActivity;
import com.syrirex.android.facerecog.uitls.CommonUtils;
import com.syrirex.android.facerecog.uitls.UtilImageProcess;
import com.syrirex.android.util.recog.QualityAssessmentUtil;
import com.syrirex.face.detection.AEYEFaceUtil;

public class DecodeHandler extends Handler {

	private final RecognizeActivity activity;
	/**
	 * Count of frames decoded this session; 0 marks the first frame, which resets the motion
	 * state.
	 */
	public static int checkTime = 0;
	public static boolean first_live_pass = false;
	static boolean bIfFirst = true;
	/**
	 * Current prompted motion code and the lock object for reads of first_live_pass.
	 */
	public static Integer m_curMovie = -1;
	private SharedPreferences sp;
	int carmeraId = 0;

	private int m_SuccessfulTime = 0;

	public DecodeHandler(RecognizeActivity activity) {
		this.activity = activity;
		sp = activity.getSharedPreferences("camera_info", Activity.MODE_PRIVATE);
		// Chooses the default rotation in decode: front gives -90, back gives 90.
		carmeraId = sp.getInt("camera_direction", Camera.CameraInfo.CAMERA_FACING_BACK);
		checkTime = 0;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0: // decode frame
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case 1: // quit
			Looper.myLooper().quit();
			break;
		}
	}

	int faceCount = 0;
	public final int AC_UNSUCCESS_RESET_TIMES = 0;

	private BitRect CutoutImage(Bitmap mBitmap, Rect[] rect) {
		boolean[] b = new boolean[1];
		Rect cutRect = UtilImageProcess.resize(rect[0], mBitmap.getWidth(),
				mBitmap.getHeight(), b);
		Bitmap decodeBitmap = Bitmap.createBitmap(mBitmap, cutRect.left,
				cutRect.top, cutRect.width(), cutRect.height());
		Rect r = UtilImageProcess.getFaceRect(rect[0], cutRect);
		BitRect bitrect = new BitRect();
		bitrect.m_Bitmap = UtilImageProcess.enlarge(decodeBitmap);
		bitrect.m_Rect = r;
		return bitrect;

	}

	/**
	 * Posts what 7 so the activity's handler requests another preview frame.
	 */
	private void checkAgain() {
		Message message = Message.obtain(activity.getHandler(),
				7);
		if (message == null) {
			activity.getHandler().sendEmptyMessage(7);
		} else {
			message.sendToTarget();
		}
	}

	private void decode(byte[] data, int width, int height) {

		// Frames over 960 on either side are halved, rounding up: 1281x720 gives 641x360.
		int realHeight = (width <= 960 && height <= 960) ? height : (height + 1) / 2;
		int realWidth = (width <= 960 && height <= 960) ? width : (width + 1) / 2;
		int direction = 0;
		if (carmeraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			direction = -90;
		} else if (carmeraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
			direction = 90;
		}
		if (AERecogManager.getAERecogManager().isSetCaptureOrientation()) {
			direction = AERecogManager.getAERecogManager().getCaptureOrientation();
		}

		byte[] gray = CommonUtils.rawByteArray2Y(data, width, height, direction);

		if (checkTime == 0) {
			bIfFirst = true;
			m_curMovie = -1;
			activity.showHint("请正视摄像头！", -1);
		}
		checkTime++;

		// With liveness off, the first two frames are skipped.
		if (AERecogManager.getAERecogManager().isAliveOff() && checkTime < 3) {
			checkAgain();
			return;
		}

		Rect[] rectArr = AEYEFaceUtil.getFaceInstance().AEYE_Search_Face(gray,
				realHeight,realWidth);

		int[] _faceRect = null;
		if (rectArr != null) {

			faceCount++;
			_faceRect = new int[]{rectArr[0].left,rectArr[0].right,rectArr[0].top,rectArr[0].bottom};
			
			BitRect bitRect = new BitRect();

			synchronized (m_curMovie) {
				// Frames are forwarded only after the first frame and until liveness has passed.
				if (!first_live_pass && checkTime > 1) {
					bitRect.m_grayBitmap = gray;
					bitRect.m_faceRectArr = _faceRect;
					// Stored swapped, in the same order as passed to the face search.
					bitRect.m_realHeight = realWidth;
					bitRect.m_realWidth = realHeight;
					bitRect.m_Data = data.clone();
					bitRect.m_width = width;
					bitRect.m_height = height;
					bitRect.m_cutRect = rectArr;
					bitRect.m_direction = direction;
					if (AERecogManager.getAERecogManager().isAliveOff()) {
						// Only after more than ten consecutive frames with a face, since a frame
						// without one resets faceCount.
						if (faceCount > 10) {
							
							Bitmap bitmap = CommonUtils.rawByteArray2RGBABitmap2(data,
									width, height, direction);
							BitRect candidate = CutoutImage(bitmap, rectArr);

							// Once pictureNumber - 1 crops were sent, the next one is marked
							// final; returning skips checkAgain, so no new frame is requested.
							if (m_SuccessfulTime >= AERecogManager.getAERecogManager().getPictureNumber() - 1) {
								m_SuccessfulTime++;
								candidate.aliveEyeSucceed = true;
								candidate.aliveSucceed = true;
								DecodeHandler.first_live_pass = true;
								Message message = Message.obtain(
										activity.getHandler(), 6,
										candidate);
								message.sendToTarget();
								return;
							} else {
								m_SuccessfulTime++;
								Message message = Message.obtain(
										activity.getHandler(), 6,
										candidate);
								message.sendToTarget();

							}
						}

					} else {
						Message m = Message.obtain(activity.getHandler(),
								15, bitRect);
						m.sendToTarget();
					}
				}
			}
		} else {
			faceCount=0;
			activity.showHint("未检测到人脸！", -1);
		}
		checkAgain();
	}

	/**
	 * Maps quality states to one code: 0 when nState[0] and nState[2] are both 0, 1–3 from
	 * nState[0], 4–5 from nState[2], else -1. Example: nState[0]=0 and nState[2]=2 give 5.
	 */
	private int qualityDetect(byte[] gray, int width, int height, Rect rect) {
		int[] nState = new int[8];
		nState[0] = -1;
		float[] nFacePos = new float[8];
		int[] _faceRect = new int[]{rect.left,rect.right,rect.top,rect.bottom,30,30};
		QualityAssessmentUtil.getInstance()._ImageQAProcessAfterDet(
						gray, width, height, nState, _faceRect, nFacePos, true,
						true, true);

		return (nState[0] == 0 && nState[2] == 0) ? 0
				: ((nState[0] == 1) ? 1 : (nState[0] == 2) ? 2
						: (nState[0] == 3) ? 3
								: (nState[2] == 1) ? 4 : (nState[2] == 2) ? 5
										: -1);

	}

	public int getCheckTime() {
		return checkTime;
	}

	public void setFirst_live_pass(boolean first_live_pass) {
		DecodeHandler.first_live_pass = first_live_pass;
	}

	public boolean isFirst_live_pass() {
		return first_live_pass;
	}

	public void setCheckTime(int checkTime) {
		DecodeHandler.checkTime = checkTime;
	}

	/**
	 * Carries one frame between the two handlers: raw data and size for later conversion, gray
	 * buffer and face rect for detection, and the crop plus result flags.
	 */
	public static class BitRect {
		public Bitmap m_Bitmap = null;
		public Rect m_Rect = null;
		public int[] faceArr = new int[4];
		public boolean aliveSucceed = false;
		public boolean aliveEyeSucceed = false;
		public Bitmap aliveFrame = null;
		public byte[] m_grayBitmap = null;
		public int m_realWidth = 0;
		public int m_realHeight = 0;
		public int m_width = 0;
		public int m_height = 0;
		public int m_direction = 0;
		public Rect[] m_cutRect = null;
		/**
		 * 10 is the unscored default that getBestBitRect skips.
		 */
		public double m_score = 10;
		int[] m_faceRectArr = null;
		byte[] m_Data = null;
	}
}
