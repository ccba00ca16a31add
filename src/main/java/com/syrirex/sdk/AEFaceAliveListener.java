/*
 * Callbacks from AEFaceAlive for pose requests, per-frame pose values and the final result.
 */
package com.syrirex.sdk;

public interface AEFaceAliveListener {
    public int onAliveFinish(int errorCode, Object oExtData);
    public int onAlivePose(int oldPose, boolean isFirst);
    public void onAliveFrame(int pose, double value, Object oExtData);
}
