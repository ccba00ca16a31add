/*
 * Debug logging that, only when the static debug flag is true, sends each message to logcat under
 * the tag "ipos2" and appends it with a timestamp to a per-day text file under iposIntegrate/Log
 * on external storage. Writes are serialized by the class lock, and each one reopens and closes
 * the file.
 */
package com.brinofen.b2c.api.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class LogUtil {
	public static boolean debug;
	private static String logPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/iposIntegrate/Log";
	/**
	 * Evaluated once when the class loads, so a process that runs past midnight keeps appending to
	 * the file named for the day it started.
	 */
	private static String date = new SimpleDateFormat("yyMMdd")
			.format(System.currentTimeMillis());
	private static String logFilePath = logPath + "/log" + date + ".txt";

	/**
	 * 初始化日志文件夹及文件
	 */
	private static boolean init() {
		File file = new File(logPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		File file2 = new File(logFilePath);
		try {
			if (!file2.exists())
				file2.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 写日志
	 * 
	 * @param log
	 *            日志内容
	 */
	private synchronized static boolean logWriter(String log) {
		// Each entry has the form time + "时发生:" + message + line separator, with the time in
		// yyMMdd:HH:mm, so entries within the same minute share one timestamp.
		String time = new SimpleDateFormat("yyMMdd:HH:mm")
				.format(System.currentTimeMillis());

		if (init()) {// 文件夹及文件创建成功
			FileOutputStream output = null;
			try {
				String entry = time + "时发生:" + log + System.getProperty("line.separator");
				try {
					// Opened in append mode so earlier entries, including those from earlier runs
					// the same day, are kept.
					output = openLogOutputStream(logFilePath);
					output.write(entry.getBytes());
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			} finally {
				// A failing close turns the result into false even after the write succeeded,
				// because the return in this finally block replaces the earlier return value.
				if (output != null)
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
						return false;
					}
			}
		}
		return false;
	}

	/**
	 * 以追加方式打开文件输出流
	 * 
	 * @param logPath 日志文件路径
	 */
	private static FileOutputStream openLogOutputStream(String logPath)
			throws FileNotFoundException {
		return new FileOutputStream(logPath, true);
	}
	
	/**
	 * 写日志
	 */
	
	public static void writer(String s){
		// With debug false, which is its default, messages go nowhere: neither logcat nor the
		// file.
		if (debug) {
			Log.v("ipos2", s);
			logWriter(s);
		}
		
	}
}
