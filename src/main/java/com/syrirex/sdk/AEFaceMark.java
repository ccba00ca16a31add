/*
 * Finds facial landmarks through LandmarkUtil. Init copies the mark model out of raw resources and
 * records success in inited. AEYE_FaceMark then fills the caller's point array only while inited
 * is set, and returns 11001 otherwise, as does a failed init.
 */
package com.syrirex.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.syrirex.android.config.ConfigData;
import com.syrirex.android.util.recog.LandmarkUtil;

public class AEFaceMark {
    private static AEFaceMark mInstance;
    private boolean inited = false;

    public static AEFaceMark getInstance() {
        if(mInstance == null)
            mInstance = new AEFaceMark();

        return mInstance;
    }

    /**
     * face must be non-null when inited; the landmarks are written into point.
     */
    public int AEYE_FaceMark(byte[] pImage, int nWidth, int nHeight, Rect face, int[] point) {
        if (inited) {
            LandmarkUtil.getInstance().DetectLandmarks(pImage, nWidth, nHeight, face.left, face.right, face.top, face.bottom, point);
        } else {
            return 11001;
        }
        return 0;
    }

    /**
     * Clears the flag before releasing, so later AEYE_FaceMark calls return 11001 until init
     * succeeds again.
     */
    public int AEYE_FaceMark_Destory( ) {
        inited = false;
        LandmarkUtil.getInstance().DetectionDestroy();
        return 0;
    }

    public String AEYE_FaceMark_GetVersion( ) {
        return LandmarkUtil.getInstance().getVersion();
    }

    public long AEYE_FaceMark_Init(Context context, Bundle initParams) {
        String lmarkModFName = ConfigData.copyRawFileToDest(context, "mark_model", "dat");
        boolean ans = LandmarkUtil.getInstance().DetectionInit(lmarkModFName);
        if(ans) {
            inited = true;
            Log.d("AEYE", "AEFaceMark AEYE_FaceMark_Init OK");
            return 0;
        }
        inited = false;
        return 11001;
    }

}
