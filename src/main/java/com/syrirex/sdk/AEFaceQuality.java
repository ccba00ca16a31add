/*
 * Rates a detected face for lighting and distance through QualityAssessmentUtil. It passes the
 * face box to the assessor, which writes error codes into an array. AEYE_FaceQuality maps those
 * codes to a single QUALITY_ value, checking lighting first and distance second. Init and destroy
 * pass the assessor's parameters through and map init failure to 11001.
 */
package com.syrirex.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.syrirex.android.util.recog.QualityAssessmentUtil;

public class AEFaceQuality {

    private static AEFaceQuality mInstance;
    public static AEFaceQuality getInstance() {
        if(mInstance == null)
            mInstance = new AEFaceQuality();

        return mInstance;
    }

    public static final int QUALITY_OK = 0; // OK
    public static final int QUALITY_UNEVEN = 1; // Uneven illumination
    public static final int QUALITY_DARK = 2; // Dark
    public static final int QUALITY_BRIGHT = 3; // Bright
    public static final int QUALITY_NEAR = 4; // Near
    public static final int QUALITY_FAR = 5; // Far
    public static final int QUALITY_UNKNOW = -1; // Unknown

    /**
     * rFace must be non-null. Slot 0 of errArray carries the lighting code and slot 2 the distance
     * code.
     */
    public int AEYE_FaceQuality(byte[] pImage, int nWidth, int nHeight, Rect rFace) {

        int[] errArray = new int[8];
        float[] errRate = new float[8];
        // Presetting -1 means a slot the assessor leaves untouched ends in QUALITY_UNKNOW rather
        // than QUALITY_OK.
        errArray[0] = -1;
        errArray[2] = -1;
        // Box edges in the order left, right, top, bottom, followed by two fixed values.
        int[] faceInfo = new int[6];
        faceInfo[0] = rFace.left;
        faceInfo[1] = rFace.right;
        faceInfo[2] = rFace.top;
        faceInfo[3] = rFace.bottom;
        faceInfo[4] = 30;
        faceInfo[5] = 30;

        QualityAssessmentUtil.getInstance()._ImageQAProcessAfterDet(pImage, nWidth, nHeight, errArray, faceInfo, errRate, true, true, true);
        // Lighting wins over distance: slot 0 = 2 gives QUALITY_DARK whatever slot 2 holds, while
        // slot 0 = 0 and slot 2 = 1 gives QUALITY_NEAR.
        if (errArray[0] == 0 && errArray[2] == 0) {
            return QUALITY_OK;
        } else if (errArray[0] == 1) {
            return QUALITY_UNEVEN;
        } else if (errArray[0] == 2) {
            return QUALITY_DARK;
        } else if (errArray[0] == 3) {
            return QUALITY_BRIGHT;
        } else if (errArray[2] == 1) {
            return QUALITY_NEAR;
        } else if (errArray[2] == 2) {
            return QUALITY_FAR;
        } else {
            return QUALITY_UNKNOW;
        }
    }

    public int AEYE_FaceQuality_Destory() {

        return (int) QualityAssessmentUtil.getInstance()._DestroyImageQAParams();
    }

    public String AEYE_FaceQuality_GetVersion() {
        return QualityAssessmentUtil.getInstance().getVersion();
    }
    /**
     * context and config are unused; any nonzero result from the assessor becomes 11001.
     */
    public long AEYE_FaceQuality_Init(Context context, Bundle config) {
        long lnRet = 0;
        lnRet = QualityAssessmentUtil.getInstance()._InitImageQAParams(false, true);
        Log.d("AEYE","AEFaceQuality AEYE_FaceQuality_Init " + lnRet);
        if (lnRet == 0)
            return 0;
        return 11001;
    }


}
