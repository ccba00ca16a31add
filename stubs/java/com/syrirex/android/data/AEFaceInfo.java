/*
 * Stand-in for com.syrirex.android.data.AEFaceInfo of the AEYE face-recognition SDK, which cannot be had:
 * one preview frame and the face found in it, as the capture code passes it around. cutFaceImage cuts the
 * face (imgRect, enlarged as UtilImageProcess does) out of the NV21 frame, turned by direction.
 */
package com.syrirex.android.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.syrirex.face.detection.UtilImageProcess;

import java.io.ByteArrayOutputStream;

public class AEFaceInfo {
	public boolean isAlive;
	/** NV21 frame, imgWidth x imgHeight */
	public byte[] imgByteA;
	/** gray image, width x height (turned by direction) */
	public byte[] grayByteA;
	/** face box in the gray image */
	public Rect imgRect;
	public int imgWidth;
	public int imgHeight;
	public int width;
	public int height;
	/** rotation of the frame in degrees (90, -90, 0) */
	public int direction;
	/** the face cut by cutFaceImage, null until then */
	public Bitmap faceBitmap;

	public void cutFaceImage() {
		faceBitmap = null;
		if (imgByteA == null || imgRect == null) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new YuvImage(imgByteA, ImageFormat.NV21, imgWidth, imgHeight, null).compressToJpeg(new Rect(0, 0, imgWidth, imgHeight), 90, out);
		byte[] jpeg = out.toByteArray();
		Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		if (frame == null) {
			return;
		}
		if (direction != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(direction);
			frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
		}
		Rect cut = UtilImageProcess.resize(imgRect, frame.getWidth(), frame.getHeight(), new boolean[1]);
		faceBitmap = UtilImageProcess.enlarge(Bitmap.createBitmap(frame, cut.left, cut.top, cut.width(), cut.height()));
	}
}
