/*
 * Exposes job search option maps taken from MetaConfig, and validates the init.do reply before
 * MetaConfig stores it.
 */
package com.lh.ihrss;

import android.content.Context;

import com.lh.ihrss.api.json.MapCategoryResult;
import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.util.JsonUtils;

import java.util.LinkedHashMap;

/**
 * 初始化数据中的分类（问题类型、散工/家政/兼职职位）与职位搜索选项，数据由 MetaConfig 保存和解析。
 */
public class PositionMaps {

    /**
     * 职位搜索条件（代码 -> 名称）
     */
    public static class OptionLists {
        /**
         * These static finals copy MetaConfig.rcw's map references once, when OptionLists is first
         * used; a later reassignment of those MetaConfig fields is not seen here.
         */
        public static final LinkedHashMap<String, String> jobTypes = MetaConfig.rcw.positionMap;
        public static final LinkedHashMap<String, String> educations = MetaConfig.rcw.educationalMap;
        public static final LinkedHashMap<String, String> salaries = MetaConfig.rcw.salaryMap;
    }

    /**
     * 保存 init.do 返回的原始数据；数据无法解析或没有 attach 时返回 false
     */
    public static boolean saveCategories(Context context, String json) {
        MapCategoryResult result;
        try {
            result = JsonUtils.fromJson(json, MapCategoryResult.class);
        } catch (Exception e) {
            return false;
        }
        if (result == null || result.getAttach() == null) {
            return false;
        }
        // The parse only validates: MetaConfig gets the raw JSON text, not the parsed result, and
        // is left untouched whenever false is returned.
        MetaConfig.init(context, json);
        return true;
    }
}
