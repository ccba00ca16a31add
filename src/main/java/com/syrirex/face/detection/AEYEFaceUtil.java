/*
 * Wraps the AEFaceDetect detector in a lazily created singleton whose result field is 0 only after
 * AEYE_Init_Face succeeded. Detection runs only then: a bitmap is copied to RGB_565, turned into
 * one gray byte per pixel and passed with its size, while a byte array is passed as is.
 * AEYE_FaceImage chains halving, detection, a square crop of the first face scaled to 240 pixels,
 * and JPEG-to-Base64 encoding.
 */
package com.syrirex.face.detection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Base64;
import android.util.Log;

import com.syrirex.sdk.AEFaceDetect;

import java.io.ByteArrayOutputStream;

public class AEYEFaceUtil {

	private static AEYEFaceUtil mAeyeFaceUtil = null;
	private String TAG = "AEYEFaceUtil";
	/**
	 * 0 表示人脸算法库已初始化
	 **/
	int result = 1;

	public static AEYEFaceUtil getFaceInstance() {
		if (mAeyeFaceUtil == null) {
			mAeyeFaceUtil = new AEYEFaceUtil();
		}
		return mAeyeFaceUtil;
	}

	public int AEYE_Init_Face(Context context) {
		if (AEFaceDetect.getInstance().AEYE_FaceDetect_Init(context, null) == 0) {
			result = 0;
		} else {
			result = 1;
		}
		Log.e(TAG, "人脸初始化结果" + result);
		return result;
	}

	public void AEYE_Release_Face() {
		AEFaceDetect.getInstance().AEYE_FaceDetect_Destory();
	}

	public Rect[] AEYE_Search_Face(Bitmap source) {
		Rect rect[] = null;
		if (!source.getConfig().equals("RGB_565")) {
			source = source.copy(Bitmap.Config.RGB_565, true);
		}
		// Without a successful AEYE_Init_Face the detector is not called and null is returned.
		if (result == 0) {
			byte[] grayBytes = get_gray(source);
			rect = AEFaceDetect.getInstance().AEYE_FaceDetect(grayBytes,
					source.getWidth(), source.getHeight());
			Log.e(TAG, "人脸位置" + rect);

		} else {
			Log.e(TAG, "调用人脸检测之前，请先初始化人脸算法库");
		}
		return rect;
	}

	public Rect[] AEYE_Search_Face(byte[] source, int imageWidth, int imageHeight) {
		Rect rect[] = null;
		if (result == 0) {
			rect = AEFaceDetect.getInstance().AEYE_FaceDetect(source, imageWidth, imageHeight);
			Log.e(TAG, "人脸位置" + rect);
		} else {
			Log.e(TAG, "调用人脸检测之前，请先初始化人脸算法库");
		}
		return rect;
	}

	/*
	 * 彩色转灰度
	 */
	public byte[] get_gray(Bitmap bitmap) {

		// 每个像素用一个int来表示。
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] argb = new int[w * h];
		bitmap.getPixels(argb, 0, w, 0, 0, w, h);

		// each pixel to one gray byte
		byte[] gray = new byte[w * h];
		int index = 0;
		for (int y = 0; y < h; ++y) {
			for (int x = 0; x < w; ++x) {
				int r = (argb[index] & 0xff0000) >> 16, g = (argb[index] & 0xff00) >> 8, b = (argb[index] & 0xff), pixel;
				// Alpha is dropped and BT.601 luma weights applied, so pure red (255,0,0) gives
				// 76; the double is narrowed through int to byte, so values over 127 keep their
				// 8-bit pattern as negative bytes.
				pixel = (byte) (0.299 * r + 0.587 * g + 0.114 * b);
				gray[index++] = (byte) pixel;
			}
		}
		return gray;
	}

	/**
	 * 缩小为原图的一半
	 */
	private Bitmap scaleBitmap1(Bitmap origin) {
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		// Integer halving rounds down: a 101-pixel width gives 50/101, about 0.495, so the output
		// is about 50 wide.
		float scaleWidht = ((float) (width / 2) / width);
		float scaleHeight = ((float) (height / 2) / height);
		matrix.postScale(scaleWidht, scaleHeight);
		return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
	}

	/**
	 * 剪出人脸
	 */
	public String AEYE_FaceImage(Bitmap bitmap) {
		String temp = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap rgbBitmap;
		Rect[] rect;
		if (!bitmap.getConfig().equals("RGB_565")) {
			rgbBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
		}
		else
			rgbBitmap = bitmap;
		Bitmap _bitmap = scaleBitmap1(rgbBitmap);
		rect = AEYE_Search_Face(_bitmap);
		// Only a null result from detection maps to "-1"; otherwise the first face is cropped and
		// encoded.
		if (rect == null) {
			temp = "-1";
		} else {
			Bitmap _faceimg = CutoutImage(_bitmap, rect);
			temp = getBase64FromBitmap(_faceimg, baos);

		}
		return temp;
	}

	private Bitmap CutoutImage(Bitmap bitmap, Rect[] rect) {
		boolean oneface[] = new boolean[1];
		// Only rect[0] is used; resize returns a square inside the halved bitmap, so the crop
		// stays in bounds, and enlarge then makes it 240 pixels square.
		Rect _rect = UtilImageProcess.resize(rect[0], bitmap.getWidth(),
				bitmap.getHeight(), oneface);
		Bitmap bmp = Bitmap.createBitmap(bitmap, _rect.left, _rect.top,
				_rect.width(), _rect.height());
		Bitmap resultBmp = UtilImageProcess.enlarge(bmp);
		return resultBmp;
	}

	/**
	 * 将Bitmap编码程base64string
	 */
	public static String getBase64FromBitmap(Bitmap bitmap,
			ByteArrayOutputStream baos) {
		// The result covers every byte already in baos, so a fresh stream is expected; NO_WRAP
		// keeps the Base64 on one line.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
		byte[] bytes = baos.toByteArray();
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
