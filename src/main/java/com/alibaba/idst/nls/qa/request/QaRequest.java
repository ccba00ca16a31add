/*
 * Holds the fields of a question request as private fields with a getter and setter each, and
 * nothing checks them. Every field starts as null except version, which starts as "2.0". Field and
 * accessor names keep their underscores, such as app_key and getApp_key, so the names line up one
 * to one.
 */
package com.alibaba.idst.nls.qa.request;

public class QaRequest {

    /**
     * 应用id
     */
    private String app_id;

    /**
     * 应用key
     */
    private String app_key;

    /**
     * 会话id
     */
    private String conversation_id;

    /**
     * 额外的请求参数
     */
    private Object optional;

    /**
     * 用户问题
     */
    private String question;

    /**
     * 用户id
     */
    private String user_id;

    /**
     * 版本
     */
    private String version = "2.0";

    public String getApp_id() {
        return app_id;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    /**
     * Returns the object exactly as set, typed only as Object; CustomerClientTest stores a
     * RequestOptional here.
     */
    public Object getOptional() {
        return optional;
    }

    public String getQuestion() {
        return question;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Gives "2.0" until setVersion replaces it, and null if null was passed there.
     */
    public String getVersion() {
        return version;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    /**
     * Accepts any object or null; nothing here checks its shape or contents.
     */
    public void setOptional(Object optional) {
        this.optional = optional;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
