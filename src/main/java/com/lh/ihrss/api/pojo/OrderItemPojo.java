package com.lh.ihrss.api.pojo;

/**
 * One order in the order list; the same thing as InsuranceOrderItemPojo.
 */
public class OrderItemPojo extends InsuranceOrderItemPojo {
}
