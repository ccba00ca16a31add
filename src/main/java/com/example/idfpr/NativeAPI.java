/*
 * Declares fingerprint entry points implemented in the IDFpr native library, which is loaded once
 * when the class initializes; callers pass byte images and small arrays, and get int codes back.
 */
package com.example.idfpr;

public class NativeAPI {
	private Device device;

	public final void setDevice(Device device) {
		this.device = device;
	}

    static {
        System.loadLibrary("IDFpr");
    }

    public native int FpBegin();

    public native int FpEnd();

	public native int FpCaptureImage(byte[] imagebase, int[] w, int[] h);

	public native int FpImageMatch(byte[] pic1, byte[] pic2, float[] size);

	public native int FpGetQualityScore(byte[] pic1, byte[] pic2);

 
}
