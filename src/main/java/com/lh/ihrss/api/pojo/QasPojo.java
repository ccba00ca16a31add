package com.lh.ihrss.api.pojo;

/**
 * The data of QasResult2.
 */
public class QasPojo {
}
