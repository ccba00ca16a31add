/*
 * Result reply whose attach is a boolean, read through isAttach rather than getAttach, next to
 * code and info.
 */
package com.lh.ihrss.api.json;

/**
 * 语音上传服务器
 */
public class VoiceUpLoadDomainResult implements Result {


    /* 返回 */
    private boolean attach;


    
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

	public boolean isAttach() {
		return attach;
	}

	
}
