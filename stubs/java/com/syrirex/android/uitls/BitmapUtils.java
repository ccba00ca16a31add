/*
 * Stand-in for com.syrirex.android.uitls.BitmapUtils of the AEYE face-recognition SDK, which cannot be had.
 * The SDK demo's MainActivity.convertStringToBitmap does the same: Base64 JPEG/PNG text to a Bitmap.
 */
package com.syrirex.android.uitls;

import android.graphics.Bitmap;

import com.syrirex.face.detection.MainActivity;

public class BitmapUtils {

	/**
	 * Base64Bitmap转Bitmap，无法解码时返回null
	 */
	public static Bitmap convertStringToBitmap(String st) {
		return MainActivity.convertStringToBitmap(st);
	}
}
