/*
 * Wraps GraphicsUtil face detection and returns face rectangles with the widest placed first. Init
 * and destroy do nothing and return 0. The image and point variants all delegate to
 * AEYE_FaceDetect and ignore their point argument.
 */
package com.syrirex.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;

import com.syrirex.android.util.recog.GraphicsUtil;

import java.util.Arrays;
import java.util.Comparator;

public class AEFaceDetect {

    private static AEFaceDetect mInstance;
    public static AEFaceDetect getInstance() {
        if(mInstance == null)
            mInstance = new AEFaceDetect();

        return mInstance;
    }

    public int AEYE_FaceDetect_Destory() {
        return 0;
    }

    public String AEYE_FaceDetect_GetVersion() {
        return GraphicsUtil.getInstance().getVersion();
    }

    public int AEYE_FaceDetect_Init(Context context, Bundle config) {
        return 0;
    }

    public Rect[] AEYE_FaceDetect(byte[] pImage, int nWidth, int nHeight) {
        // The result may be null; it is sorted only when it holds two or more rectangles.
        Rect rects[] = GraphicsUtil.getInstance().Facedetect_Frontal_Surveillance(pImage, nWidth, nHeight, nWidth, 1.2f, 2, 40, 0);
        // widest face first
        if (rects != null && rects.length > 1)
            Arrays.sort(rects, new Comparator<Rect>() {
                @Override
                public int compare(Rect lhs, Rect rhs) {
                    if (lhs.width() > rhs.width())
                        return -1;

                    return 0;
                }
            });
        return rects;
    }

    public Rect[] AEYE_FaceDetectImg(byte[] pImage, int nWidth, int nHeight) {
        return AEYE_FaceDetect(pImage, nWidth, nHeight);
    }

    public Rect[] AEYE_FaceDetectImgWithPoint(byte[] pImage, int nWidth, int nHeight, int [] point) {
        return AEYE_FaceDetect(pImage, nWidth, nHeight);
    }

    public Rect[] AEYE_FaceDetectWithPoint(byte[] pImage, int nWidth, int nHeight, int[] point) {
        return AEYE_FaceDetect(pImage, nWidth, nHeight);
    }
}
