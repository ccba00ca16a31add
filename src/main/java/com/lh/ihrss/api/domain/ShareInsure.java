package com.lh.ihrss.api.domain;

/**
 * 说说--转发保单
 */
public class ShareInsure {
}
