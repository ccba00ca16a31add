/*
 * Stand-in for com.garvarel.interfacelib.FingerprintDevice, the fingerprint-module driver base of the
 * ZAZ terminal interface library (ZAZ_api), which cannot be had (nor the modules and their native
 * drivers). There is no module behind it: Init_Fp fails, no finger is pressed, and every other call
 * answers NO_DEVICE (-1) with nothing written to the caller's buffers. The module types
 * (Zaz060/Mb/Mb10000/SfzFingerprintDevice) only name the module.
 */
package com.garvarel.interfacelib;

import android.graphics.Bitmap;
import android.util.Log;

public class FingerprintDevice {

	/** status when no module answers */
	public static final int NO_DEVICE = -1;

	private final String model;

	protected FingerprintDevice(String model) {
		this.model = model;
	}

	/** true = module opened */
	public boolean Init_Fp() {
		Log.i("FingerprintDevice", model + " fingerprint module stand-in: no device");
		return false;
	}

	public void UnInit_Fp() {
	}

	public boolean IsFingerPress() {
		return false;
	}

	/** the module's firmware version; none without a module */
	public String getVersion() {
		return "";
	}

	public String ReadParameters() {
		return "";
	}

	public int CreateTemplate(byte[] image, int width, int height, byte[] template) {
		return NO_DEVICE;
	}

	public int DelFp(int fpId) {
		return NO_DEVICE;
	}

	public int EmptyFp() {
		return NO_DEVICE;
	}

	public int GetFBdata(byte[] data, int[] a, int[] b, int[] c) {
		return NO_DEVICE;
	}

	public int ImageQuality(byte[] image, int[] a, int[] b) {
		return NO_DEVICE;
	}

	public int ImgMatch(byte[] image1, byte[] image2, int[] score) {
		return NO_DEVICE;
	}

	public int Match(byte[] template1, byte[] template2, int[] score) {
		return NO_DEVICE;
	}

	public int MergeChar(byte[] char1, byte[] char2, int[] a, byte[] template) {
		return NO_DEVICE;
	}

	public int saveFp(byte[] a, byte[] b, int[] c, int[] d) {
		return NO_DEVICE;
	}

	public int search(byte[] template, int[] fpId, int[] score) {
		return NO_DEVICE;
	}

	public int UpFpimage(byte[] image, int[] width, int[] height) {
		return NO_DEVICE;
	}

	public void showimg(byte[] image, int[] width, int[] height, Bitmap[] bitmap) {
	}
}
