/*
 * Result reply whose attach is a single String, returned next to the status code and info message.
 */
package com.lh.ihrss.api.json;

/**
 * 获取语音转文字信息
 */
public class VoiceTextDomainResult implements Result {


    /* 返回 */
    
    // code
    private int code;

    public int getCode() {
        return this.code;
    }

    // info
    private String info;

    public String getInfo() {
        return this.info;
    }
    
    // attach
    private String attach;

	public String getAttach() {
		return attach;
	}

	
}
