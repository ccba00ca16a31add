/*
 * Stand-in for com.syrirex.android.facerecog.uitls.CommonUtils of the AEYE face-recognition SDK (older
 * generation), which cannot be had: plain NV21 frame conversions. Frames larger than 960 on a side are
 * halved; direction 90 / -90 turns the image clockwise / counter-clockwise.
 */
package com.syrirex.android.facerecog.uitls;

import android.graphics.Bitmap;

import com.syrirex.android.util.recog.ComplexUtil;

public class CommonUtils {

	/** the gray (Y) plane of an NV21 frame, halved above 960 (odd sizes round up) and turned by direction */
	public static byte[] rawByteArray2Y(byte[] data, int width, int height, int direction) {
		int step = (width <= 960 && height <= 960) ? 1 : 2;
		int w = (width + step - 1) / step;
		int h = (height + step - 1) / step;
		byte[] gray = new byte[w * h];
		boolean turn = direction == 90 || direction == -90;
		int outWidth = turn ? h : w;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int ox = direction == 90 ? h - 1 - y : direction == -90 ? y : x;
				int oy = direction == 90 ? x : direction == -90 ? w - 1 - x : y;
				gray[oy * outWidth + ox] = data[y * step * width + x * step];
			}
		}
		return gray;
	}

	/** an NV21 frame as an RGB_565 bitmap, halved above 960 and turned by direction */
	public static Bitmap rawByteArray2RGBABitmap2(byte[] data, int width, int height, int direction) {
		boolean isDouble = !(width <= 960 && height <= 960);
		int w = isDouble ? width / 2 : width;
		int h = isDouble ? height / 2 : height;
		int[] pixels = new int[w * h];
		ComplexUtil.getInstance().YUVToBitmapR(data, pixels, width, height, isDouble ? 1 : 0, direction);
		boolean turn = direction == 90 || direction == -90;
		Bitmap bitmap = Bitmap.createBitmap(turn ? h : w, turn ? w : h, Bitmap.Config.RGB_565);
		bitmap.setPixels(pixels, 0, turn ? h : w, 0, 0, turn ? h : w, turn ? w : h);
		return bitmap;
	}
}
