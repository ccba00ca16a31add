/*
 * Stand-in for com.syrirex.face.AEFaceInterface of the AEYE face-recognition SDK (new generation), which
 * cannot be had: the listener AEFacePack calls during and at the end of a recognition run.
 */
package com.syrirex.face;

public interface AEFaceInterface {

	void onStart(int what, String extra);

	void onProcess(int what, String extra);

	void onPrompt(int what, String extra);

	/** what: 0 done, -1 capture failed, -4 timeout, -9 cancelled, -10 camera error; extra: {"images":{"0":"<base64 JPEG>",...}} */
	void onFinish(int what, String extra);
}
