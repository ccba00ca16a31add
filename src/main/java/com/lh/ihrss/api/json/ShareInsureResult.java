/*
 * Result reply carrying only a status code and an info message, with no attach payload.
 */
package com.lh.ihrss.api.json;

public class ShareInsureResult implements Result {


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

}
