/*
 * Stand-in for com.garvarel.interfacelib.MbFingerprintDevice, the MB-5000/MB-1000 fingerprint-module driver of the ZAZ
 * terminal interface library, which cannot be had: no module, see FingerprintDevice.
 */
package com.garvarel.interfacelib;

import android.app.Activity;

public class MbFingerprintDevice extends FingerprintDevice {

	public MbFingerprintDevice(Activity activity, int fpType) {
		super("MB-" + fpType);
	}
}
