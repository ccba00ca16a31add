package com.lh.ihrss.api.pojo;

/**
 * One government-service item; the same thing as ProcessItemPojo.
 */
public class ZwfwItemPojo extends ProcessItemPojo {
}
