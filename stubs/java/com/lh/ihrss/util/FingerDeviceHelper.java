/*
 * Stand-in for com.lh.ihrss.util.FingerDeviceHelper, the helper that opens and closes the fingerprint
 * reader's port on the terminal model the fingerprint screen was built for, which is not available.
 * There is no port to open: open() and close() only keep the state.
 */
package com.lh.ihrss.util;

import android.content.Context;
import android.util.Log;

public class FingerDeviceHelper {

	private final int port;
	private final int baudRate;
	private boolean opened = false;

	public FingerDeviceHelper(Context context, int port, int baudRate) {
		this.port = port;
		this.baudRate = baudRate;
	}

	public void open() {
		opened = true;
		Log.i("FingerDeviceHelper", "fingerprint port stand-in " + port + "/" + baudRate + ": no device");
	}

	public void close() {
		opened = false;
	}
}
