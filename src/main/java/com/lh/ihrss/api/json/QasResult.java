/*
 * Holds an answer string with its own errcode, errmsg and type fields, and does not extend
 * BaseResult.
 */
package com.lh.ihrss.api.json;

public class QasResult {
	
	private String answer = null;
	/**
	 * Because errcode and type are ints, they read as 0 until set, so an unset value cannot be
	 * told apart from an explicit 0.
	 */
	private int errcode;
	private String errmsg = null;
	private int type;
	
	
	public String getAnswer() {
		return answer;
	}
	public int getErrcode() {
		return errcode;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public int getType() {
		return type;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public void setType(int type) {
		this.type = type;
	}
	

}
