/*
 * Stand-in for com.syrirex.android.util.recog.ComplexUtil of the AEYE face-recognition SDK, where it is
 * native and cannot be had: YUVToBitmapR converts an NV21 frame to ARGB pixels in plain Java (BT.601),
 * taking every second pixel when half is 1 and turning the image by direction (90 clockwise, -90
 * counter-clockwise; the turned image's row length is its new width).
 */
package com.syrirex.android.util.recog;

public class ComplexUtil {

	private static ComplexUtil m_Instance = null;

	public static ComplexUtil getInstance() {
		if (m_Instance == null) {
			m_Instance = new ComplexUtil();
		}
		return m_Instance;
	}

	public void YUVToBitmapR(byte[] data, int[] argb, int width, int height, int half, int direction) {
		int step = half == 1 ? 2 : 1;
		int w = width / step;
		int h = height / step;
		boolean turn = direction == 90 || direction == -90;
		int outWidth = turn ? h : w;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int sx = x * step;
				int sy = y * step;
				int lum = data[sy * width + sx] & 0xff;
				int uv = width * height + (sy >> 1) * width + (sx & ~1);
				int v = (data[uv] & 0xff) - 128;
				int u = (data[uv + 1] & 0xff) - 128;
				int r = clamp(lum + 1.402 * v);
				int g = clamp(lum - 0.344 * u - 0.714 * v);
				int b = clamp(lum + 1.772 * u);
				int ox = direction == 90 ? h - 1 - y : direction == -90 ? y : x;
				int oy = direction == 90 ? x : direction == -90 ? w - 1 - x : y;
				argb[oy * outWidth + ox] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
	}

	private static int clamp(double value) {
		return value < 0 ? 0 : value > 255 ? 255 : (int) value;
	}
}
