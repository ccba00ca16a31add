/*
 * Stand-in for com.syrirex.android.config.ConfigData of the AEYE face-recognition SDK, which cannot be
 * had: copyRawFileToDest copies the model res/raw/<rawName> into the app's files directory as
 * <rawName>.<ext> for the native engines and gives its path, or null when the app has no such raw file.
 */
package com.syrirex.android.config;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ConfigData {

	public static String copyRawFileToDest(Context context, String rawName, String ext) {
		int id = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
		if (id == 0) {
			Log.e("ConfigData", "no raw resource " + rawName);
			return null;
		}
		File dest = new File(context.getFilesDir(), rawName + "." + ext);
		InputStream is = null;
		OutputStream os = null;
		try {
			is = context.getResources().openRawResource(id);
			os = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
		} catch (IOException e) {
			Log.e("ConfigData", "copy of " + rawName + " failed", e);
			return null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				// nothing more to do
			}
		}
		return dest.getAbsolutePath();
	}
}
