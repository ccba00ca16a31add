/*
 * Gives one facade over a fingerprint module, an ID-card reader, their power lines and an optional
 * user database. The constructor first copies asset files to external storage, then powers the
 * finger module, picks a card reader from cardReaderType and a fingerprint device class from
 * fpDeviceType, and opens a UserDatabase for some types. Fingerprint calls reach the device only
 * after Init_Fp has set initialized, and UnInit_Fp clears it again; until then they return 0,
 * false or "". Card, database and power calls forward whenever their object exists, so the
 * expected order is construct, Init_Fp, fingerprint work, UnInit_Fp.
 */
package com.garvarel.interfacelib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import android_serialport_api.sample.IDCard;

import com.db.UserDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class ZAZ_api {

	/**
	 * Values accepted as fpDeviceType; 9 has no case in the constructor, so it takes the default
	 * branch and leaves device null.
	 */
	private static final int FP_TYPE_ID_SFZI = 0;
	private static final int FP_TYPE_MB_5000 = 1;
	private static final int FP_TYPE_MB_1000 = 2;
	private static final int FP_TYPE_MB_5000_TCS2S = 3;
	private static final int FP_TYPE_ZAZ060_TCS1S = 4;
	private static final int FP_TYPE_ZAZ060_TCS2S = 5;
	private static final int FP_TYPE_MB_10000 = 6;
	private static final int FP_TYPE_ID_SFZJ = 7;
	private static final int FP_TYPE_ID_LAPG = 8;
	private static final int FP_TYPE_RESERVED_9 = 9;

	/**
	 * Values accepted as cardReaderType; any other value, unknown ones included, also gets
	 * DefaultCardReader.
	 */
	private static final int READER_TYPE_0 = 0;
	private static final int READER_TYPE_1 = 1;
	private static final int READER_TYPE_2 = 2;

	/**
	 * Starts at 0 and is not assigned anywhere in this class, whatever fpDeviceType was passed.
	 */
	public int FPtype = FP_TYPE_ID_SFZI;

	private FingerprintDevice device = null;

	private CardReader cardReader = null;

	private PowerController powerController = null;

	/**
	 * Created only for types 0, 6, 7 and 8; for the others each DB_ call and Savephoto returns its
	 * empty result at once.
	 */
	private UserDatabase userDatabase = null;

	/**
	 * Set only from device.Init_Fp() in Init_Fp and reset by UnInit_Fp; it gates the fingerprint
	 * calls.
	 */
	private boolean initialized;

	public ZAZ_api(Activity activity, int fpDeviceType, int cardReaderType) {
		// Runs before any device is chosen, so the assets are placed even when the type turns out
		// to be unknown.
		this.Init_data(activity);

		powerController = new PowerController();
		// Finger power goes on here and is switched on again by Init_Fp.
		powerController.fingerPower(1);

		// initialize card reader
		switch (cardReaderType) {
		case READER_TYPE_1:
			cardReader = new CardReaderType1();
			break;
		case READER_TYPE_2:
			cardReader = new CardReaderType2();
			break;
		case READER_TYPE_0:
		default:
			cardReader = new DefaultCardReader();
			break;
		}

		// Example: type 5 gives a Zaz060FingerprintDevice with no database, while 6 gives
		// Mb10000FingerprintDevice plus a UserDatabase.
		switch (fpDeviceType) {
		case FP_TYPE_ZAZ060_TCS1S:// 4
			Log.e("fptype", "指纹类型:ZAZ060_TCS1S");
			device = new Zaz060FingerprintDevice(activity, fpDeviceType);
			break;
		case FP_TYPE_ZAZ060_TCS2S:// 5
			Log.e("fptype", "指纹类型:ZAZ060_TCS2S");
			device = new Zaz060FingerprintDevice(activity, fpDeviceType);

			break;
		case FP_TYPE_MB_10000:// 6
			Log.e("fptype", "指纹类型:MB-10000");
			device = new Mb10000FingerprintDevice();
			userDatabase = new UserDatabase(activity);
			break;
		case FP_TYPE_MB_1000:// 2
			Log.e("fptype", "指纹类型:MB-1000");
			device = new MbFingerprintDevice(activity, fpDeviceType);

			break;
		case FP_TYPE_MB_5000:// 1
			Log.e("fptype", "指纹类型:MB-5000");
			device = new MbFingerprintDevice(activity, fpDeviceType);

			break;
		case FP_TYPE_MB_5000_TCS2S:// 3
			Log.e("fptype", "指纹类型:MB-5000-TCS2S");
			device = new MbFingerprintDevice(activity, fpDeviceType);

			break;
		case FP_TYPE_ID_SFZI:// 0
			Log.e("fptype", "指纹类型:ID-SFZI");
			device = new SfzFingerprintDevice(activity, fpDeviceType);
			userDatabase = new UserDatabase(activity);
			break;
		case FP_TYPE_ID_SFZJ:// 7
			Log.e("fptype", "指纹类型:ID-SFZJ");
			device = new SfzFingerprintDevice(activity, fpDeviceType);
			userDatabase = new UserDatabase(activity);
			break;
		case FP_TYPE_ID_LAPG:// 8
			Log.e("fptype", "指纹类型:ID-ID_LAPG");
			device = new SfzFingerprintDevice(activity, fpDeviceType);
			userDatabase = new UserDatabase(activity);
			break;
		default:
			// With device null, Init_Fp returns false, so every gated fingerprint call keeps
			// returning 0, false or "".
			device = null;
			break;
		}
	}

	/**
	 * Copies one asset into path only when that file is not there yet, so existing files are never
	 * overwritten. A failed mkdirs is only logged and the copy is still tried; an IOException ends
	 * the copy without any signal to the caller.
	 */
	private static void copyAssetIfAbsent(String path, String filename, Activity activity) {
		File desDir = new File(path);
		if (!desDir.exists()) {
			if (!desDir.mkdirs()) {
				Log.e("--CopyAssets--", "cannot create directory.");
			}
		}
		{
			try {
				File bmpF = new File(desDir, filename);
				if (!bmpF.exists()) {
					Log.d("zhw", "zhw file creat :  " + filename);
					InputStream is = activity.getAssets().open(filename);

					OutputStream os = new FileOutputStream(bmpF);
					byte[] buffer = new byte[1024];
					int length;
					// Copies in 1 KB chunks and stops as soon as read returns 0 or -1.
					while ((length = is.read(buffer)) > 0) {
						os.write(buffer, 0, length);
					}
					is.close();
					os.close();
				}

			} catch (IOException e) {
			}
		}
	}

	/**
	 * The argument is not used; since the constructor always assigns cardReader, this cuts card
	 * power and returns true.
	 */
	public boolean CloseIDCardDevice(Object paramObject) {
		boolean result = false;
		if (cardReader != null) {
			powerController.powerCard(0);
			result = true;
		}
		return result;
	}

	/**
	 * Like the other fingerprint calls, this forwards only after a successful Init_Fp and
	 * otherwise returns 0.
	 */
	public int CreateTemplate(byte[] image, int width, int height, byte[] template) {

		if (device != null && initialized) {
			return device.CreateTemplate(image, width, height, template);
		}
		return 0;
	}

	/**
	 * Returns 0 when this device type has no database, otherwise the database's own result.
	 */
	public int DB_Add_user(String name, String sex, String nation, String birthday, String sa, String cardnumber,
			String idcardsq, String datestart, String datestop, String address, String telephone) {
		if (userDatabase == null) {
			return 0;
		}
		return userDatabase.addUser(name, sex, nation, birthday, sa, cardnumber, idcardsq, datestart, datestop, address,
				telephone);
	}

	public boolean DB_DLLALL_User() {
		if (userDatabase == null) {
			return false;
		}
		return userDatabase.deleteAllUsers();
	}

	public boolean DB_Dll_User(String cardnumber) {
		if (userDatabase == null) {
			return false;
		}
		return userDatabase.deleteUser(cardnumber);
	}

	public boolean DB_Find_User(String cardnumber) {
		if (userDatabase == null) {
			return false;
		}
		return userDatabase.findUser(cardnumber);
	}

	/**
	 * Fills the given IDCard in place; with no database the card is left untouched.
	 */
	public void DB_Get_User(IDCard idCard) {
		if (userDatabase != null) {
			userDatabase.getUser(idCard);
		}
	}

	public int DelFp(int fpID) {
		if (device != null && initialized) {
			return this.device.DelFp(fpID);
		}
		return 0;
	}

	public int EmptyFp() {
		if (device != null && initialized) {
			return this.device.EmptyFp();
		}
		return 0;
	}

	public boolean FindIDCard() {
		if (cardReader == null) {
			return false;
		}
		return cardReader.FindIDCard();
	}

	public int GetFBdata(byte[] paramArrayOfByte, int[] paramArrayOfInt1, int[] paramArrayOfInt2,
			int[] paramArrayOfInt3) {
		if (device != null && initialized) {
			return device.GetFBdata(paramArrayOfByte, paramArrayOfInt1, paramArrayOfInt2, paramArrayOfInt3);
		}
		return 0;
	}

	public int ImageQuality(byte[] paramArrayOfByte, int[] paramArrayOfInt1, int[] paramArrayOfInt2) {

		if (device != null && initialized) {
			return device.ImageQuality(paramArrayOfByte, paramArrayOfInt1, paramArrayOfInt2);
		}
		return 0;
	}

	public int ImgMatch(byte[] image1, byte[] image2, int[] score) {

		if (device != null && initialized) {
			return device.ImgMatch(image1, image2, score);
		}
		return 0;
	}

	/**
	 * Powers the card side before opening the port; there is no null check, because the
	 * constructor always sets cardReader.
	 */
	public boolean InitIDCardDevice(String port) {
		powerController.powerCard(1);
		return this.cardReader.InitIDCardDevice(port);
	}

	/**
	 * Power is switched on before the null check, so it stays on even when this returns false.
	 * initialized takes the device's own result, so a failed device init keeps all gated calls
	 * returning 0.
	 */
	public boolean Init_Fp() {
		powerController.fingerPower(1);
		Log.e("Init_Fp", "Init_Fp start");
		if (device == null) {
			Log.e("Init_Fp", "Init_Fp  异常");
			return false;
		}
		Log.e("Init_Fp", "Init_Fp ok");
		initialized = device.Init_Fp();
		return initialized;
	}

	/**
	 * getSDPath ends in a slash, so paths come out as /mnt/sdcard//wltlib; java.io.File collapses
	 * the doubled separator.
	 */
	public void Init_data(Activity activity) {
		String sdPath = this.getSDPath();
		copyAssetIfAbsent(sdPath + "/wltlib", "base.dat", activity);
		copyAssetIfAbsent(sdPath + "/wltlib", "license.lic", activity);
		copyAssetIfAbsent(sdPath + "/ZAZDB", "info.txt", activity);
		copyAssetIfAbsent(sdPath + "/ZAZDB", "infochar.txt", activity);
		copyAssetIfAbsent(sdPath + "/ZAZDB", "infofp.txt", activity);
		copyAssetIfAbsent(sdPath + "/ZAZDB", "mengban258288.png", activity);
		copyAssetIfAbsent(sdPath + "/ZAZDB", "mengban258360.png", activity);
		copyAssetIfAbsent(sdPath + "/ZAZDB", "mengbandefalut.png", activity);
		copyAssetIfAbsent(sdPath + "/ZAZDB", "mengbannull.png", activity);

	}

	public boolean IsFingerPress() {
		if (device != null && initialized) {
			return device.IsFingerPress();
		}
		return false;
	}

	public String LIB_Version() {
		return "Version 7.7(2015.05.13)";
	}

	public int Match(byte[] template1, byte[] template2, int[] score) {
		if (device != null && initialized) {
			return device.Match(template1, template2, score);
		}
		return 0;
	}

	public int MergeChar(byte[] a, byte[] b, int[] c, byte[] d) {
		if (device != null && initialized) {
			return device.MergeChar(a, b, c, d);
		}
		return 0;
	}

	public IDCard ReadCard() {
		if (cardReader == null) {
			return null;
		}
		return cardReader.ReadCard();
	}

	/**
	 * Returns "" both when there is no device and before Init_Fp has succeeded.
	 */
	public String ReadParameters() {
		if (device == null) {
			return "";
		}
		if (!initialized) {
			return "";
		}
		return device.ReadParameters();
	}

	public String Read_ICSFZ_PHYIDNumber() {
		return cardReader.Read_ICSFZ_PHYIDNumber();
	}

	public String Read_SFZ_PHYIDNumber() {
		return cardReader.Read_SFZ_PHYIDNumber();
	}

	/**
	 * Forwards a, b, d and e to device.saveFp, and only once initialized.
	 */
	public int SaveFP(byte[] a, byte[] b, int[] c, int[] d, int[] e) {
		if (device != null && initialized) {
			return device.saveFp(a, b, d, e);
		}
		return 0;
	}

	/**
	 * Runs only for types that have a database and only while external storage is mounted. It
	 * takes the bitmap from the intent's "data" extra, stores it in photoBmp[0] so the caller can
	 * use it (the array needs at least one slot), then writes it as a JPEG at quality 100 under
	 * /sdcard/ZAZDB/img/ with the given name.
	 */
	public void Savephoto(String name, Intent intent, Bitmap[] photoBmp) {
		if (userDatabase == null) {
			return;
		}
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Log.v("TestFile", "SD card is not avaiable/writeable right now.");
			return;
		}
		photoBmp[0] = (Bitmap) intent.getExtras().get("data");
		FileOutputStream stream = null;
		// The mkdirs result is not checked; if the file cannot be opened, the
		// FileNotFoundException branch leaves nothing written, and finally closes only a stream
		// that was opened.
		new File("/sdcard/ZAZDB/img/").mkdirs();
		String fileName = "/sdcard/ZAZDB/img/" + name;
		try {
			stream = new FileOutputStream(fileName);
			photoBmp[0].compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} catch (FileNotFoundException e) {
		} finally {
			if (stream != null) {
				try {
					stream.flush();
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Passes a, d and e to device.search, and only once initialized.
	 */
	public int Search(byte[] a, Object b, Object c, int[] d, int[] e) {

		if (device != null && initialized) {
			return device.search(a, d, e);
		}
		return 0;
	}

	public boolean SelectCard() {
		if (cardReader == null) {
			return false;
		}
		return cardReader.SelectCard();
	}

	public String Softmodulenumber() {
		if (cardReader == null) {
			return "";
		}
		return cardReader.Softmodulenumber();
	}

	/**
	 * Releases the device if there is one, cuts finger power and clears initialized; it returns
	 * false only when powerController is null, which the constructor never leaves it.
	 */
	public boolean UnInit_Fp() {
		if (powerController != null) {
			if (device != null) {
				device.UnInit_Fp();
			}
			powerController.fingerPower(0);
			initialized = false;
			return true;
		}
		return false;
	}

	public int UpFpimage(byte[] image, int[] width, int[] height) {

		if (device != null && initialized) {
			return device.UpFpimage(image, width, height);
		}
		return 0;
	}

	/**
	 * Unlike the other fingerprint calls, this does not check initialized; with no device it
	 * returns "", as ReadParameters does.
	 */
	public String ZAZ_Version() {
		if (device == null) {
			return "";
		}
		return device.getVersion();
	}

	/**
	 * The power wrappers return PowerController's result, or 0 when it is null; 1 switches a line
	 * on and 0 switches it off, as the paired _on/_off methods use them.
	 */
	public int card_power_off() {
		if (powerController != null) {
			return powerController.powerCard(0);
		}
		return 0;
	}

	public int card_power_on() {
		if (powerController != null) {
			return powerController.powerCard(1);
		}
		return 0;
	}

	// polls lsusb for up to about 1.5 s to identify the attached fingerprint module
	public String checkfp() {
		long  start = System.currentTimeMillis();
		long end = System.currentTimeMillis();

		boolean flag = false;
		String str = "指纹异常";
		// The loop ends on a match or once more than 1500 ms have passed; after each miss it
		// sleeps 200 ms before running lsusb again.
		while (!flag && ((end-start)<=1500)) {
			// Any failure to run lsusb or read its output counts as a miss, and the loop retries.
			try {
				Process process = Runtime.getRuntime().exec("lsusb");
				InputStream is = process.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				String line = null;

				while ((line = reader.readLine()) != null) {

					line = line.trim();
					
					// Example: in "Bus 001 Device 002: ID 0483:5720 ..." the first colon is at
					// index 18, so the kept text starts at index 19 with " ID 0483:5720". A line
					// with no colon gives st = -1, so its first 29 characters are kept.
					int st= line.indexOf(":");
					// Keeps at most 29 characters after the first colon; a shorter line is kept whole.
					line = line.substring(st+1, Math.min(st+30, line.length()));
					Log.e("查找USB设备", line);
					// The first line that matches decides the label; both patterns share the same
					// id and differ only in the text after it, which must fall within the
					// 29-character window.
					if (line.contains("0483:5720 BR Micro")) {
						flag = true;
						str = "LD8220指纹";
						break;
					}
					if (line.contains("0483:5720 STMicro")) {
						flag = true;
						str = "核验指纹";
						break;
					}
				}
			} catch (Exception e) {
			}
			
			// Elapsed time is measured after each scan, so a run that starts just under 1500 ms
			// still finishes and is checked.
			end = System.currentTimeMillis();
			Log.e("TAG", "  "+(end-start)+" ms");
			if (!flag) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
			}
		}

		// Without a match in time, the initial str value is returned.
		return str;

	}

	public int finger_power_off() {
		if (this.powerController != null) {
			return this.powerController.fingerPower(0);
		}
		return 0;
	}

	public int finger_power_on() {
		if (this.powerController != null) {
			return this.powerController.fingerPower(1);
		}
		return 0;
	}

	public int getIDbaseshenzhen(byte[] data) {
		if (cardReader == null) {
			return -1;
		}
		return cardReader.getIDbaseshenzhen(data);
	}

	public String getIDbaseyinan() {
		if (cardReader == null) {
			return "";
		}
		return null;
	}

	public Bitmap getPhotoBmp() {
		if (cardReader == null) {
			return null;
		}
		return cardReader.getPhotoBmp();
	}

	/**
	 * Returns the fixed root /mnt/sdcard/, including the trailing slash that Init_data's paths
	 * build on.
	 */
	public String getSDPath() {
		Log.e("Environment.MEDIA_MOUNTED"," mounted");
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (!sdCardExist) {

		}

		return "/mnt/sdcard/";
	}

	public int hubrest_off() {
		if (this.powerController != null) {
			return this.powerController.hubrestPower(0);
		}
		return 0;
	}

	public int hubrest_on() {
		if (this.powerController != null) {
			return this.powerController.hubrestPower(1);
		}
		return 0;
	}

	public boolean lowreadmode() {
		if (cardReader == null) {
			return false;
		}
		return cardReader.lowreadmode();
	}

	/**
	 * Forwards to cardReader.readCard, which is a separate method from the cardReader.ReadCard
	 * that ReadCard uses.
	 */
	public IDCard readCard() {
		if (cardReader == null) {
			return null;
		}
		return cardReader.readCard();
	}

	/**
	 * The result goes into the caller's bitmap array; before Init_Fp nothing is written and the
	 * array keeps its old contents.
	 */
	public void showimg(byte[] image, int[] width, int[] height, Bitmap[] bitmap) {

		if (device != null && initialized) {
			device.showimg(image, width, height, bitmap);
		}
	}

	public int usart_power_off() {
		if (this.powerController != null) {
			return this.powerController.usartPower(0);
		}
		return 0;
	}

	public int usart_power_on() {
		if (this.powerController != null) {
			return this.powerController.usartPower(1);
		}
		return 0;
	}
}
