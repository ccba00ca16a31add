/*
 * Holds the text of the BODY fields read by InitRespParser. Each field starts null and stays null
 * unless a setter is called.
 */
package com.brinofen.b2c.api.beans;

public class InitRespbean {
	/**
	 * Raw text of the EXISTNEW tag, stored as given with no conversion to a boolean.
	 */
	private String existnew;
	private String newVerId;
	private String newVerUrl;
	private String prompt;
	/**
	 * InitRespParser reads no tag into this field, so only setCachePath fills it.
	 */
	private String cachePath;

	public String getCachePath() {
		return this.cachePath;
	}

	public String getExistnew() {
		return this.existnew;
	}

	public String getNewVerId() {
		return this.newVerId;
	}

	public String getNewVerUrl() {
		return this.newVerUrl;
	}

	public String getPrompt() {
		return this.prompt;
	}

	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}

	public void setExistnew(String existnew) {
		this.existnew = existnew;
	}

	public void setNewVerId(String newVerId) {
		this.newVerId = newVerId;
	}

	public void setNewVerUrl(String newVerUrl) {
		this.newVerUrl = newVerUrl;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
}
