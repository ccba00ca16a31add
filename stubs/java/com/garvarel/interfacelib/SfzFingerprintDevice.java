/*
 * Stand-in for com.garvarel.interfacelib.SfzFingerprintDevice, the SFZ (ID-card terminal) fingerprint-module driver of the ZAZ
 * terminal interface library, which cannot be had: no module, see FingerprintDevice.
 */
package com.garvarel.interfacelib;

import android.app.Activity;

public class SfzFingerprintDevice extends FingerprintDevice {

	public SfzFingerprintDevice(Activity activity, int fpType) {
		super("SFZ-" + fpType);
	}
}
