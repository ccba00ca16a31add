/*
 * Request body for QaClient; fastjson takes property names from the getters, so app_key keeps its
 * underscore in the JSON.
 */
package com.alibaba.idst.nls.qa;

public class QaRequest {
	private String app_key;
	private String question;
	/**
	 * Sent as "2.0" unless setVersion changes it.
	 */
	private String version="2.0";
	private Object optional;
	public String getApp_key() {
		return app_key;
	}
	
	public Object getOptional() {
		return optional;
	}
	public String getQuestion() {
		return question;
	}
	public String getVersion() {
		return version;
	}
	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}
	public void setOptional(Object optional) {
		this.optional = optional;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
