/*
 * Stand-in for com.lh.ihrss.util.DeviceControl, the power switch (GPIO line) of the fingerprint reader on
 * the terminal model the fingerprint screen was built for, which is not available. There is no line to
 * switch: power() only records the requested state.
 */
package com.lh.ihrss.util;

import android.util.Log;

public class DeviceControl {

	private static int powerState = 0;

	/** 1 = power on, 0 = power off */
	public static void power(int on) {
		powerState = on;
		Log.i("DeviceControl", "fingerprint reader power stand-in: " + (on == 1 ? "on" : "off"));
	}
}
