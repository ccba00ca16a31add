/*
 * Holds a download's target file name and directory, with no-op success and failure hooks.
 */
package com.lh.common.download;

public class DownloadFileHandler {
	
	private String downloadFilename;
	
	private String downloadDir;
	
	public String getDownloadFilename() {
		return downloadFilename;
	}

	public void setDownloadFilename(String filename) {
		this.downloadFilename = filename;
	}
	
	public String getDownloadDir() {
		return downloadDir;
	}

	public void setDownloadDir(String dir) {
		this.downloadDir = dir;
	}

	/**
	 * Both hooks do nothing here; behaviour comes only from an overriding class.
	 */
	public void onDownloadFileSuccess() {};
	
	public void onDownloadFileFailure(String s) {};
}
