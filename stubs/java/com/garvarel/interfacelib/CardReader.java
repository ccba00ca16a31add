/*
 * Stand-in for com.garvarel.interfacelib.CardReader, the second-generation ID-card reader base of the ZAZ
 * terminal interface library (ZAZ_api), which cannot be had (nor the reader, its native driver and the
 * photo decoder). There is no reader behind it: it opens nothing, finds and reads no card (null / "" /
 * false, -1 for getIDbaseshenzhen). The reader types (CardReaderType1/2, DefaultCardReader) only name it.
 */
package com.garvarel.interfacelib;

import android.graphics.Bitmap;
import android.util.Log;

import android_serialport_api.sample.IDCard;

public class CardReader {

	public boolean InitIDCardDevice(String port) {
		Log.i("CardReader", "ID-card reader stand-in: no device (" + port + ")");
		return false;
	}

	public boolean FindIDCard() {
		return false;
	}

	public boolean SelectCard() {
		return false;
	}

	public IDCard ReadCard() {
		return null;
	}

	public IDCard readCard() {
		return null;
	}

	public String Read_ICSFZ_PHYIDNumber() {
		return "";
	}

	public String Read_SFZ_PHYIDNumber() {
		return "";
	}

	public String Softmodulenumber() {
		return "";
	}

	public int getIDbaseshenzhen(byte[] data) {
		return -1;
	}

	public Bitmap getPhotoBmp() {
		return null;
	}

	public boolean lowreadmode() {
		return false;
	}
}
