/*
 * Central server addresses: three base URLs for separate servers, plus job-related entries that
 * alias Const.url so callers can read them from one place.
 */
package com.lh.ihrss.config;

import com.lh.ihrss.Const;

/**
 * 服务器地址。基础地址以 "/" 结尾（Retrofit 要求）。
 */
public class ApiPaths {

    // 智慧人社接口服务器（同 com.lh.ihrss.ApiClient.server）
    public static final String ihrssBaseUrl = "http://203.0.113.10:8101/";

    // 人脸认证等 SOA 接口服务器
    public static final String soaBaseUrl = "http://203.0.113.10:9002/";

    // 审批业务(sdyw)服务器
    public static final String sdywBaseUrl = "http://203.0.113.10:9003/";

    // 三网职位接口
    public static final String jobList = Const.url.job_post_list;

    /**
     * Like jobList, each of these names reuses the matching Const.url value.
     */
    public static final String jobDetailHtml = Const.url.job_post_detail;

    public static final String jobApply = Const.url.job_apply_position;

    public static final String MY_JOB_LIST_URL = Const.url.my_apply_position_list;

    public static final String searchHistory = Const.url.get_search_history_hr3;
}
