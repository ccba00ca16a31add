/*
 * Stand-in for com.garvarel.interfacelib.Zaz060FingerprintDevice, the ZAZ060 (USB) fingerprint-module driver of the ZAZ
 * terminal interface library, which cannot be had: no module, see FingerprintDevice.
 */
package com.garvarel.interfacelib;

import android.app.Activity;

public class Zaz060FingerprintDevice extends FingerprintDevice {

	public Zaz060FingerprintDevice(Activity activity, int fpType) {
		super("ZAZ060");
	}
}
