/*
 * Stand-in for com.syrirex.android.facerecog.AERecogInterface of the AEYE face-recognition SDK (older
 * generation), which cannot be had: the listener the SDK calls when a recognition run ends.
 */
package com.syrirex.android.facerecog;

import android.graphics.Rect;

public interface AERecogInterface {

	/** ret 0 = liveness passed; resultData = the SDK's result text */
	void onRecogFinish(int ret, String resultData);

	/** resultJson = {"num":"N","image":{"0":"<base64 JPEG>",...}} */
	void onSnapFinish(int imgCount, String resultJson, Rect faceRect);
}
