package com.lh.ihrss.ui;

import android.content.Context;

import java.io.File;

/**
 * 录音文件工具
 */
public class VoiceSoluteUtil {

	/** 录音文件夹（应用私有目录下的 voice），不存在时创建 */
	public static String getFileUrl(Context context) {
		File dir = new File(context.getFilesDir(), "voice");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 删除文件夹中的所有文件（包括子文件夹），文件夹本身保留 */
	public static void delAllFile(String path) {
		File dir = new File(path);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				delAllFile(f.getAbsolutePath());
			}
			f.delete();
		}
	}

	/** 删除一个文件 */
	public static void deteleFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
}
