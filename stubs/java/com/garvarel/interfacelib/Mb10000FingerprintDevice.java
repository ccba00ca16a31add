/*
 * Stand-in for com.garvarel.interfacelib.Mb10000FingerprintDevice, the MB-10000 fingerprint-module driver of the ZAZ
 * terminal interface library, which cannot be had: no module, see FingerprintDevice.
 */
package com.garvarel.interfacelib;

public class Mb10000FingerprintDevice extends FingerprintDevice {

	public Mb10000FingerprintDevice() {
		super("MB-10000");
	}
}
