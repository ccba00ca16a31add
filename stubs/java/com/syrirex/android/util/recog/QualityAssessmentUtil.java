/*
 * Stand-in for com.syrirex.android.util.recog.QualityAssessmentUtil, the image-quality assessor of the
 * AEYE face-recognition SDK (native library), which cannot be had. There is no assessor behind it:
 * _InitImageQAParams fails (-1), and _ImageQAProcessAfterDet decides nothing, leaving the state slots
 * as the caller preset them (-1 = unknown).
 */
package com.syrirex.android.util.recog;

import android.util.Log;

public class QualityAssessmentUtil {

	private static final String VERSION = "";

	private static QualityAssessmentUtil m_Instance = null;

	public static QualityAssessmentUtil getInstance() {
		if (m_Instance == null) {
			m_Instance = new QualityAssessmentUtil();
		}
		return m_Instance;
	}

	public String getVersion() {
		return VERSION;
	}

	/** 0 = ready; the stand-in has no assessor */
	public long _InitImageQAParams(boolean isRgb, boolean isGray) {
		Log.i("QualityAssessmentUtil", "face quality stand-in: no assessor");
		return -1;
	}

	public long _DestroyImageQAParams() {
		return 0;
	}

	/** state[0] light (0 ok, 1 uneven, 2 dark, 3 bright), state[2] distance (0 ok, 1 near, 2 far): not assessed */
	public int _ImageQAProcessAfterDet(byte[] gray, int width, int height, int[] state, int[] faceInfo, float[] rate,
			boolean light, boolean distance, boolean blur) {
		return -1;
	}
}
