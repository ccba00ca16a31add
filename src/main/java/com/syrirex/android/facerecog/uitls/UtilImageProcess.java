/*
 * Turns a detected face box into a crop region and rescales crops. resize grows the box by
 * FACE_ZOOM_NUM around its centre, shifts or shrinks it to fit the source, and trims it to a
 * square whose side is a multiple of 4. enlarge stretches a bitmap to IMAGE_WIDTH pixels per side.
 * getFaceRect places a face box relative to another rectangle, scaled so that rectangle's longer
 * side spans IMAGE_WIDTH; every method is static and no state is shared.
 */
package com.syrirex.android.facerecog.uitls;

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
		// Width and height get separate factors, so any input comes out IMAGE_WIDTH square; a
		// 180x120 bitmap is scaled by about 1.33 across and 2.0 down.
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

		// Face edges are first moved into virSrceen's frame, then scaled; a 480x360 area gives
		// 240/480 = 0.5, so a face left edge 100 pixels in maps to 50, and the +0.5 rounds
		// non-negative values to nearest.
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

		// Example: face (100,100)-(200,200) in a 400x400 image gives centre 150 and a 180 box that
		// fits, so the result is (60,60)-(240,240) with isOneFace[0] left true; any shift or
		// shrink below clears it.
		isOneFace[0] = true;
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

		left = ((x - width / 2) > 0 ? (x - width / 2) : 0);
		right = ((x + width / 2) < srcWidth ? (x + width / 2) : (srcWidth - 1));
		top = ((y - height / 2) > 0 ? (y - height / 2) : 0);
		bottom = ((y + height / 2) < srcHeight ? (y + height / 2)
				: (srcHeight - 1));
		// Both extents are now clamped inside the source; the side becomes the smaller of width
		// and height, each rounded down to a multiple of 4, so the square lies within the source.
		int faceWidthReal = right - left;
		faceWidthReal = faceWidthReal / 4 * 4;

		int faceHeightReal = bottom - top;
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
