/*
 * Stand-in for com.za.android060, the JNI class of the ZAZ060 USB fingerprint reader SDK (libandroid060),
 * which cannot be had. There is no reader behind it: every call answers with the SDK's failure status, so
 * the device does not open (ZAZOpenDeviceEx != 1), no image is taken (ZAZGetImage != 0) and no
 * template is produced. It never reports a captured finger.
 */
package com.za;

import android.util.Log;

public class android060 {

	/** status returned when no reader answers */
	private static final int ERR_NO_DEVICE = -1;

	public android060() {
	}

	/** 1 = opened */
	public int ZAZOpenDeviceEx(int fd, int devType, int iCom, int iBaud, int pkgSize, int devNum) {
		Log.i("android060", "fingerprint reader stand-in: no device (fd " + fd + ")");
		return ERR_NO_DEVICE;
	}

	/** 0 = a finger image is in the reader's buffer */
	public int ZAZGetImage(int addr) {
		return ERR_NO_DEVICE;
	}

	/** 0 = image copied into img, size[0] = its length */
	public int ZAZUpImage(int addr, byte[] img, int[] size) {
		return ERR_NO_DEVICE;
	}

	/** 0 = the image was written to path as a BMP */
	public int ZAZImgData2BMP(byte[] img, String path) {
		return ERR_NO_DEVICE;
	}

	/** 0 = features generated into the char buffer bufId */
	public int ZAZGenChar(int addr, int bufId) {
		return ERR_NO_DEVICE;
	}

	/** 0 = the char buffer bufId was copied into ch, size[0] = its length */
	public int ZAZUpChar(int addr, int bufId, byte[] ch, int[] size) {
		return ERR_NO_DEVICE;
	}
}
