/*
 * Stands in for com.syrirex.android.uitls.BitmapUtils (also imported as
 * com.syrirex.android.facerecog.uitls.BitmapUtils) of the AEYE face-recognition SDK, which cannot be had.
 * Same code as the SDK demo's MainActivity.convertStringToBitmap: Base64 JPEG/PNG text to a Bitmap.
 */
package com.syrirex.android.uitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {

	/**
	 * Base64Bitmap转Bitmap，无法解码时返回null
	 */
	public static Bitmap convertStringToBitmap(String st) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(st, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
