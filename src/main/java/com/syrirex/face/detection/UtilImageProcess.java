/*
 * Static helpers for face crops with no shared state. resize widens a face box by FACE_ZOOM_NUM
 * around its centre, fits it into the source and squares it off at a multiple of 4 pixels. enlarge
 * scales any bitmap to IMAGE_WIDTH by IMAGE_WIDTH. getFaceRect expresses a face box relative to
 * another rectangle, scaled so that rectangle's longer side spans IMAGE_WIDTH.
 */
package com.syrirex.face.detection;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public class UtilImageProcess {

	public static final int IMAGE_WIDTH = 240;

	public static final double FACE_ZOOM_NUM = 1.8;

	/**
	 * 按照宽高进行经行本地等比例放大或者缩小
	 **/
	public static Bitmap enlarge(Bitmap src) {
		Matrix matrix = new Matrix();
		System.out.println(src.getWidth() + "=="
				+ src.getHeight() + "----------------->" + "src");
		// X and Y are scaled independently, so non-square input is stretched, while a square crop
		// such as resize produces is scaled evenly.
		matrix.postScale((float) (IMAGE_WIDTH) / src.getWidth(), (float) (IMAGE_WIDTH) / src.getHeight());
		Bitmap resizeBmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), matrix, true);
		System.out.println(resizeBmp.getWidth() + "=="
				+ resizeBmp.getHeight() + "----------------->" + "resizeBmp");
		return resizeBmp;
	}

	public static Rect getFaceDrawRect(Rect face, int width, int height,
			int srcWidth, int srcHeight) {
		Rect rect = new Rect();
		return rect;
	}

	public static Rect getFaceRect(Rect face, Rect virSrceen) {
		Rect rect = new Rect();
		int xWidth = virSrceen.right - virSrceen.left;
		int yWidth = virSrceen.bottom - virSrceen.top;

		// scale comes from the longer side: a 600x400 area gives 0.4, and a face edge 250 pixels
		// past its left maps to (int)(100 + 0.5) = 100.
		float scale = (float) IMAGE_WIDTH
				/ (xWidth > yWidth ? xWidth : yWidth);
		rect.left = face.left - virSrceen.left;
		rect.right = face.right - virSrceen.left;
		rect.top = face.top - virSrceen.top;
		rect.bottom = face.bottom - virSrceen.top;

		rect.left = (int) (rect.left * scale + 0.5);
		rect.right = (int) (rect.right * scale + 0.5);
		rect.top = (int) (rect.top * scale + 0.5);
		rect.bottom = (int) (rect.bottom * scale + 0.5);

		return rect;
	}

	public static Rect resize(Rect face, int srcWidth, int srcHeight,
			boolean[] isOneFace) {
		Rect rect = new Rect();
		int left, top, right, bottom;
		int x = (face.right + face.left) / 2;
		int y = (face.bottom + face.top) / 2;
		int width = (int)((face.right - face.left) * FACE_ZOOM_NUM);
		int height = (int)((face.bottom - face.top) * FACE_ZOOM_NUM);

		isOneFace[0] = true;
		// Each axis is handled alone: a box overflowing on both sides is recentred and set to the
		// full size, and one overflowing on a single side is slid back in; isOneFace[0] goes false
		// on any such change.
		if (x - width / 2 < 0 && width / 2 + x > srcWidth) {
			x = srcWidth / 2;
			width = srcWidth;
			isOneFace[0] = false;
		} else if (x - width / 2 < 0) {
			x = width / 2;
			isOneFace[0] = false;
		} else if (width / 2 + x > srcWidth) {
			x = srcWidth - width / 2;
			isOneFace[0] = false;
		}

		if (y - height / 2 < 0 && height / 2 + y > srcHeight) {
			y = srcHeight / 2;
			height = srcHeight;
			isOneFace[0] = false;
		} else if (y - height / 2 < 0) {
			y = height / 2;
			isOneFace[0] = false;
		} else if (height / 2 + y > srcHeight) {
			y = srcHeight - height / 2;
			isOneFace[0] = false;
		}

		if (width > srcWidth) {
			isOneFace[0] = false;
			width = srcWidth;
		}

		if (height > srcHeight) {
			isOneFace[0] = false;
			height = srcHeight;
		}

		// Example: face (100,100)-(200,200) in 400x400 gives centre 150, box 180 and edges 60 and
		// 240; 180 is already a multiple of 4, so the square is (60,60)-(240,240).
		left = ((x - width / 2) > 0 ? (x - width / 2) : 0);
		right = ((x + width / 2) < srcWidth ? (x + width / 2) : (srcWidth - 1));
		top = ((y - height / 2) > 0 ? (y - height / 2) : 0);
		bottom = ((y + height / 2) < srcHeight ? (y + height / 2)
				: (srcHeight - 1));
		int faceWidthReal = right - left;
		faceWidthReal = faceWidthReal / 4 * 4;

		int faceHeightReal = bottom - top;
		// The side ends up as the smaller of the two clamped extents, each rounded down to a
		// multiple of 4, so the square fits within the source.
		if (faceWidthReal > faceHeightReal) {
			faceWidthReal = faceHeightReal / 4 * 4;
		}
		right = left + faceWidthReal;
		bottom = top + faceWidthReal;

		rect.left = left;
		rect.right = right;
		rect.top = top;
		rect.bottom = bottom;
		return rect;
	}
}
