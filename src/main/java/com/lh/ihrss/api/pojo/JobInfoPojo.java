/*
 * Carries a status string and a list of KeyValue entries named positionIds; both start null and
 * are returned exactly as last set.
 */
package com.lh.ihrss.api.pojo;

import java.util.List;

public class JobInfoPojo {

    private String status = null;
    private List<KeyValue> positionIds = null;

    public String getStatus() {
        return status;
    }

    public List<KeyValue> getPositionIds() {
        return positionIds;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPositionIds(List<KeyValue> positionIds) {
        this.positionIds = positionIds;
    }
}
