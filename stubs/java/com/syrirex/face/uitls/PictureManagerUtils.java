/*
 * Stand-in for com.syrirex.face.uitls.PictureManagerUtils of the AEYE face-recognition SDK (new
 * generation), which cannot be had: it keeps the face pictures of one capture run by index and gives
 * them as the SDK's result JSON {"images":{"0":"<base64 JPEG>",...}}.
 */
package com.syrirex.face.uitls;

import android.util.SparseArray;

import com.syrirex.android.data.AEFaceInfo;
import com.syrirex.face.detection.AEYEFaceUtil;

import java.io.ByteArrayOutputStream;

public class PictureManagerUtils {

	private static final PictureManagerUtils pictureManager = new PictureManagerUtils();

	private final SparseArray<String> pictures = new SparseArray<String>();

	public static PictureManagerUtils getPictureManager() {
		return pictureManager;
	}

	/** keeps the cut face of info (see AEFaceInfo.cutFaceImage) as picture number index */
	public synchronized void addOnePictureInfo(AEFaceInfo info, int index) {
		if (info != null && info.faceBitmap != null) {
			pictures.put(index, AEYEFaceUtil.getBase64FromBitmap(info.faceBitmap, new ByteArrayOutputStream()));
		}
	}

	public synchronized void resetPictureManager() {
		pictures.clear();
	}

	public synchronized String getImagesJson() {
		StringBuilder sb = new StringBuilder("{\"images\":{");
		for (int i = 0; i < pictures.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('"').append(pictures.keyAt(i)).append("\":\"").append(pictures.valueAt(i)).append('"');
		}
		return sb.append("}}").toString();
	}
}
