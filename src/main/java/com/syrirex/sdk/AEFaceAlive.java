/*
 * Runs a liveness check as one shared session over AliveDetect. AEYE_Alive_InitVIS copies two
 * model files out of raw resources and loads them. A setAliveParamVIS call then resets the session
 * and asks the listener for the first pose. After that, each camera frame goes through
 * AEYE_Alive_DetectVIS, which passes its state to the detector in one-element arrays that the
 * detector reads and writes, and reports poses, values and the verdict to the listener. Once a
 * verdict of 0 or 1 arrives, or the points are too short, mEnd makes every later frame return
 * ERROR_END until the next setAliveParamVIS.
 */
package com.syrirex.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.syrirex.android.config.ConfigData;
import com.syrirex.android.data.AEFaceInfo;
import com.syrirex.android.face.AliveDetect;

public class AEFaceAlive {
    private static AEFaceAlive mInstance;

    /**
     * Column indexes into an 8-value threshold row; a caller-supplied threshold array is accepted
     * only if its length equals THRESHOLD_NUM.
     */
    public static final int THRESHOLD_DOWNPRE = 0;
    public static final int THRESHOLD_DOWNMAXMIN = 1;
    public static final int THRESHOLD_UP = 2;
    public static final int THRESHOLD_LEFTRIGHT = 3;
    public static final int THRESHOLD_MOUTHCLOSE = 4;
    public static final int THRESHOLD_MOUTHOPEN = 5;
    public static final int THRESHOLD_EYECLOSE = 6;
    public static final int THRESHOLD_EYEOPEN = 7;
    public static final int THRESHOLD_NUM = 8;


    /**
     * Returned by AEYE_Alive_DetectVIS when a frame was used without a verdict: the session's
     * first frame, or a frame after which a new pose was requested.
     */
    public static final int RETURN_NEXT = 10;
    public static final int POSE_FACE_LEFT = 1;
    public static final int POSE_FACE_RIGHT = 2;
    public static final int POSE_FACE_UP = 3;
    public static final int POSE_FACE_DOWN = 4;
    public static final int POSE_MOUTH_OPEN = 5;
    public static final int POSE_EYE_BLINK = 6;

    private final static int TRUE = 1;
    private final static int FALSE = 0;

    /**
     * Negative codes that AEYE_Alive_DetectVIS returns itself instead of the detector's result.
     */
    public static final int ERROR_PARAM = -31;
    public static final int ERROR_END = -32;

    private AEFaceInfo mInfo;
    /**
     * TRUE when the current frame came with a face box, which tells the detector whether pFaceInfo
     * is valid.
     */
    private int getFaceDet;

    private AEFaceAliveListener mListener = null;
    private AEFaceAliveOnlineListener mOnlineListener = null;

    private int mOnlineTotal = 0;
    private int mOnlineOut = 0;
    /**
     * -1 until init sets it to 0; after that it holds whatever the listener's onAlivePose
     * returned.
     */
    private int mCurPose = -1;
    /**
     * One-element arrays act as in/out slots for DetectAliveStatus. pPose carries the current
     * pose to the detector.
     */
    private int [] pPose = {TRUE};
    /**
     * Set to -1 before each frame; the detector writes 0 or 1 here as the verdict.
     */
    private int [] pAliveStatus = {TRUE};
    /**
     * Cleared by the detector during a pose; when it reads 1 after detection, the next pose is
     * requested.
     */
    private int [] pIsFirst = {TRUE};
    /**
     * Holds the alivePose argument of setAliveParamVIS.
     */
    private int [] pDetectTimes = {TRUE};
    /**
     * 1-based level choosing a row of poseThresholdLevel; the starting 1 selects row 0.
     */
    private int [] pAliveLevel = {TRUE};
    // face box (left, right, top, bottom) followed by 18 landmark points
    private int [] pFaceInfo = new int[20 * 2];
    /**
     * Receives the measured value that is forwarded through onAliveFrame.
     */
    private double [] poseValue = {TRUE};
    /**
     * Null means the level row is taken on the session's first frame; an 8-value array from a
     * Bundle replaces it and is kept until a new level is set.
     */
    private double [] poseThreshold = null;
    /**
     * One row per level 1 to 3, with columns ordered as the THRESHOLD_ constants.
     */
    private final double [][] poseThresholdLevel = {
            {-0.122, -0.174, 0.174532, 0.27, 1.3, -0.25, -2.7, 0.75},
            {-0.174, -0.1919, 0.1919, 0.3, 1.3, -0.55, -2.7, 0.75},
            {-0.1919, -0.1919, 0.2323, 0.35, 1.3, -0.75, -2.8, 0.95}
    };

    /**
     * Set once a session ends; only the setAliveParamVIS overloads clear it.
     */
    private boolean mEnd = false;
    private boolean isFirst = true;
    /**
     * Lazily creates the single shared instance on first call.
     */
    public static AEFaceAlive getInstance(){
        if (mInstance == null)
            mInstance = new AEFaceAlive();

        return mInstance;
    }

    /**
     * Releases the detector models; always returns 0.
     */
    public int AEYE_Alive_DestoryVIS() {
        AliveDetect.getInstance().UnInitAliveModel();
        return 0;
    }
    public long AEYE_Alive_DetectVIS(byte[] pImage, int nWidth, int nHeight, Rect face, int[] point, Object oExtData) {
        long res = 0;
        if (mEnd)
            return ERROR_END;
        // 36 ints hold 18 landmark points as x,y pairs; a shorter array reports ERROR_PARAM to the
        // listener and ends the session.
        if (point.length < 36) {
            if (mListener != null)
                mListener.onAliveFinish(ERROR_PARAM, oExtData);
            mEnd = true;
            return ERROR_PARAM;
        }
        if (face != null) {
            pFaceInfo[0] = face.left;
            pFaceInfo[1] = face.right;
            pFaceInfo[2] = face.top;
            pFaceInfo[3] = face.bottom;
            // The 36 point values fill pFaceInfo[4..39], after the four box edges.
            System.arraycopy(point, 0,pFaceInfo,4,2*18);
            getFaceDet = TRUE;
        } else {
            getFaceDet = FALSE;
        }
        // Lets a frame without a verdict be told apart from one where the detector wrote 0 or 1.
        pAliveStatus[0] = -1;
        if (isFirst) {
            isFirst = false;
            // The first frame only fixes the thresholds and skips detection; for example,
            // pAliveLevel 2 picks row 1 unless a Bundle array is already set.
            if (poseThreshold == null)
                poseThreshold = poseThresholdLevel[pAliveLevel[0] - 1];
        } else {
            res = AliveDetect.getInstance().DetectAliveStatus(pIsFirst, getFaceDet, pPose, pAliveStatus, poseValue, pImage, nWidth, nHeight, pFaceInfo, pDetectTimes, pAliveLevel, poseThreshold);
            if (pAliveStatus[0] != -1) {
                // Status 0 reports the last pose value and then finish(0); status 1 reports
                // finish(1); any other non -1 value returns res and leaves the session running.
                if (pAliveStatus[0] == 0) {
                    if (mListener != null) {
                        mListener.onAliveFrame(mCurPose, poseValue[0], oExtData);
                        mListener.onAliveFinish(0, oExtData);
                    }
                } else if (pAliveStatus[0] == 1) {
                    if (mListener != null)
                        mListener.onAliveFinish(1, oExtData);
                } else
                    return res;
                mEnd = true;
            } else {
                // A finished pose asks the listener for the next one and hands it to the detector;
                // without a listener the pose stays unchanged.
                if (pIsFirst[0] == 1) {
                    if (mListener == null)
                        return res;
                    mCurPose = mListener.onAlivePose(mCurPose, true);
                    pPose[0] = mCurPose;
                    return RETURN_NEXT;
                } else
                    if (mListener != null)
                        mListener.onAliveFrame(mCurPose, poseValue[0], oExtData);
            }
            return res;
        }
        return RETURN_NEXT;
    }
    public String AEYE_Alive_GetVersionVIS( ) {
        return AliveDetect.getInstance().getVersion();
    }

    /**
     * Also resets the pose to 0 and makes the next frame a setup frame, but leaves mEnd and the
     * level unchanged.
     */
    public long AEYE_Alive_InitVIS(Context context, Bundle initParams) {
        String pFacePoseModel;
        String BlinkMouthModel;
        long lnRet = 0;

        pFacePoseModel = ConfigData.copyRawFileToDest(context,"facepose_model","dat");
        BlinkMouthModel = ConfigData.copyRawFileToDest(context,"blinkmouth_model","dat");

        lnRet = AliveDetect.getInstance().InitAliveModel(pFacePoseModel, BlinkMouthModel);
        Log.d("AEYE", "AEFaceAlive AEYE_Alive_InitVIS " + lnRet);
        mCurPose = 0;
        isFirst = true;
        if (initParams != null && initParams.containsKey("threshold"))  {
            double[] threshold = initParams.getDoubleArray("threshold");
            if (threshold.length == THRESHOLD_NUM)
                poseThreshold = threshold;
        }

        return lnRet;
    }

    public void AEYE_Alive_setAliveListenerVIS(AEFaceAliveListener listener) {
        mListener = listener;
    }

    /**
     * Starts a new session: the listener picks the first pose (called with oldPose 0), and
     * alivePose is stored for the detector.
     */
    public void AEYE_Alive_setAliveParamVIS(int alivePose) {
        pIsFirst[0] = TRUE;
        isFirst = true;
        mEnd = false;
        if (mListener != null) {
            mCurPose = mListener.onAlivePose(0, true);
            pPose[0] = mCurPose;
        }

        pDetectTimes[0] = alivePose;

    }

    /**
     * Same reset as the one-argument overload, plus an optional level.
     */
    public void AEYE_Alive_setAliveParamVIS(int alivePose, int alivePoseLevel) {
        pIsFirst[0] = TRUE;
        isFirst = true;
        mEnd = false;
        if (mListener != null) {
            mCurPose = mListener.onAlivePose(0, true);
            pPose[0] = mCurPose;
        }

        pDetectTimes[0] = alivePose;
        // Levels outside 1 to 3 keep the previous level. A new level drops the thresholds in use,
        // so the session's first frame takes that level's row.
        if (alivePoseLevel >= 1 && alivePoseLevel <= poseThresholdLevel.length) {
            pAliveLevel[0] = alivePoseLevel;
            poseThreshold = null;
        }
    }

    /**
     * Same reset, plus an optional 8-value threshold array that replaces the level row.
     */
    public void AEYE_Alive_setAliveParamVIS(int alivePose, Bundle initParams) {
        pIsFirst[0] = TRUE;
        isFirst = true;
        mEnd = false;
        if (mListener != null) {
            mCurPose = mListener.onAlivePose(0, true);
            pPose[0] = mCurPose;
        }

        pDetectTimes[0] = alivePose;
        if (initParams != null && initParams.containsKey("threshold"))  {
            double[] threshold = initParams.getDoubleArray("threshold");
            if (threshold.length == THRESHOLD_NUM)
                poseThreshold = threshold;
        }
    }

}
