/*
 * Chainable data holder for a user rank record: each setter stores its value and returns this, and
 * each getter returns the field as stored. Strings start empty, ints start at 0 and both
 * timestamps stay null until set.
 */
package com.lh.ihrss.api.domain;

import java.sql.Timestamp;

/**
 * 说说--用户等级
 */
public class UserRank {

    private int     id              = 0;

    private String  userId          = "";

    private int     rank            = 0;

    private String  rankUserId      = "";

    private int     rankTemplateId  = 0;

    private String  rankContent     = "";

    private Timestamp updateTime       = null;

    private Timestamp createTime       = null;

    /**
     * Returning this lets calls chain, e.g. new
     * UserRank().setId(1).setRank(3).setRankContent("text").
     */
    public UserRank setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return this.id;
    }

    public UserRank setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return this.userId;
    }

    public UserRank setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public int getRank() {
        return this.rank;
    }

    public UserRank setRankUserId(String rankUserId) {
        this.rankUserId = rankUserId;
        return this;
    }

    public String getRankUserId() {
        return this.rankUserId;
    }

    public UserRank setRankTemplateId(int rankTemplateId) {
        this.rankTemplateId = rankTemplateId;
        return this;
    }

    public int getRankTemplateId() {
        return this.rankTemplateId;
    }

    public UserRank setRankContent(String rankContent) {
        this.rankContent = rankContent;
        return this;
    }

    public String getRankContent() {
        return this.rankContent;
    }

    /**
     * Null is accepted and stored as is, matching the field's initial value.
     */
    public UserRank setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public Timestamp getUpdateTime() {
        return this.updateTime;
    }

    public UserRank setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
        return this;
    }

    public Timestamp getCreateTime() {
        return this.createTime;
    }

}
