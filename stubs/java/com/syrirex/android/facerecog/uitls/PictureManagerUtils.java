/*
 * Stand-in for com.syrirex.android.facerecog.uitls.PictureManagerUtils of the AEYE face-recognition SDK
 * (older generation), which cannot be had: it keeps the pictures of one capture run (by index, the one
 * for the comparison bank, and the live ones) for the SDK's snapshot result.
 */
package com.syrirex.android.facerecog.uitls;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.syrirex.android.facerecog.camera.DecodeHandler.BitRect;

import java.util.ArrayList;
import java.util.List;

public class PictureManagerUtils {

	private static final PictureManagerUtils pictureManager = new PictureManagerUtils();

	private final SparseArray<Bitmap> pictures = new SparseArray<Bitmap>();
	private final List<Bitmap> alivePictures = new ArrayList<Bitmap>();
	private Bitmap bankPicture;

	public static PictureManagerUtils getPictureManager() {
		return pictureManager;
	}

	public synchronized void addOnePictureInfo(BitRect bitRect, int index) {
		pictures.put(index, bitRect.m_Bitmap);
	}

	public synchronized void addOnePictureInfoForBank(Bitmap bitmap) {
		bankPicture = bitmap;
	}

	public synchronized void addAlivePictureInfo(BitRect bitRect) {
		alivePictures.add(bitRect.m_Bitmap);
	}
}
