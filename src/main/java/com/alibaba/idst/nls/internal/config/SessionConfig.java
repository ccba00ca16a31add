/*
 * Keeps one session id string in a static field and saves it as a Java-serialized String in a file
 * under StorageHelper.path. load copies a saved id into the field, storeSessionId sets the field
 * and rewrites the file, and getSessionId only reads the field. All three synchronize on the
 * class, so field and file updates don't interleave. When StorageHelper.path is null, load and
 * storeSessionId return at once and the field is left unchanged.
 */
package com.alibaba.idst.nls.internal.config;

import com.alibaba.idst.nls.internal.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SessionConfig {
	/**
	 * Stays null until load finds a saved file or storeSessionId runs with a storage path set.
	 */
	private static String sSessionId = null;
	
	public synchronized static String getSessionId() {
		return sSessionId;
	}
	
	public synchronized static void load() {
		if (StorageHelper.path == null) {
			return;
		}
		// The name is appended straight to the path, so the path must end with a separator for the
		// file to land inside that directory.
		String filePath = StorageHelper.path + "mrecognizer_sessionid";
		
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		
		InputStream inputStream = null;
		ObjectInputStream objectInputStream = null;
		try {
			inputStream = new FileInputStream(file);
			objectInputStream = new ObjectInputStream(inputStream);
			// A corrupt file, a missing class or a non-String object ends in the catch below, and
			// the field keeps its earlier value.
			sSessionId = (String)objectInputStream.readObject();
			
		} catch (Exception e) {
			L.e("File read error", e);	
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (objectInputStream != null) {
					objectInputStream.close();
				}
			} catch (IOException e) {
				L.e("Failed to close file", e);			
			}
		}
			
	}
	
	public synchronized static void storeSessionId(String sessionId) {
		if (StorageHelper.path == null) {
			return;
		}
		// The field changes before any file work, so the in-memory id is updated even if the write
		// later fails.
		sSessionId = sessionId;
		String filePath = StorageHelper.path + "mrecognizer_sessionid";
		
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				// A creation failure is only logged; FileOutputStream below still tries to open
				// the file.
				file.createNewFile();
			} catch (IOException e) {
				L.e("File creation error", e);
			}
		}
		
		OutputStream outputStream = null;
		ObjectOutputStream objectOutputStream = null;
		try {
			// Opening truncates the file, so each store replaces the previous id.
			outputStream = new FileOutputStream(file);
			objectOutputStream = new ObjectOutputStream(outputStream);
			objectOutputStream.writeObject(sSessionId);
			objectOutputStream.close();
		} catch (Exception e) {
			L.e("File write error", e);
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (objectOutputStream != null) {
					objectOutputStream.close();
				}
			} catch (IOException e) {
				L.e("Failed to close file", e);
			}
		}
	}

}
