/*
 * Result reply whose attach is a list of ShareUser; getAttach returns it as a raw List, so callers
 * must cast elements to ShareUser.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.domain.ShareUser;

import java.util.List;

/**
 * 亲友组信息列表返回
 */
public class ShareUserListResult implements Result {
    
    /* 返回 attach：List<ShareUser> */
    private List<ShareUser> attach;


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

	public List getAttach() {
		return attach;
	}

}
