/*
 * Stand-in for com.garvarel.interfacelib.PowerController of the ZAZ terminal interface library, which
 * cannot be had: it switches the terminal's power lines (fingerprint module, card reader, USB hub reset,
 * UART) through /sys/zhwpower. This device has no such lines: every switch answers -1 (not switched).
 */
package com.garvarel.interfacelib;

import android.util.Log;

public class PowerController {

	private static final int NO_SWITCH = -1;

	public int fingerPower(int on) {
		return absent("finger", on);
	}

	public int powerCard(int on) {
		return absent("card", on);
	}

	public int hubrestPower(int on) {
		return absent("hubrest", on);
	}

	public int usartPower(int on) {
		return absent("usart", on);
	}

	private int absent(String line, int on) {
		Log.i("PowerController", "power line stand-in: no " + line + " switch (" + on + ")");
		return NO_SWITCH;
	}
}
