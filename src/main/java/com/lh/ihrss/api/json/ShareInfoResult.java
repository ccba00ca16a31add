/*
 * Result reply whose attach holds a ShareInfoPojo next to the status code and info message; the
 * class itself never assigns any field.
 */
package com.lh.ihrss.api.json;

import com.lh.ihrss.api.pojo.ShareInfoPojo;

/**
 * 说说--查询对外需要的信息
 */
public class ShareInfoResult implements Result{

    /* 返回 */
    private ShareInfoPojo attach;
    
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

    public ShareInfoPojo getAttach() {
        return attach;
    }
    
}
