/*
 * Holds one social insurance record: a category number and name, an insurance number, a personal
 * number and a map of extra string fields. All of them start null, and the setters store them as
 * given.
 */
package com.lh.ihrss.api.pojo;

import java.util.Map;

public class SocialPojo {

    private String insuranceCateNo = null;
    private String insuranceCateName = null;
    private String insuranceNo = null;
    private String personalNo = null;
    /**
     * getInfo hands back this same map object, so changes made through it show up in this record,
     * and setInfo keeps the caller's map rather than a copy.
     */
    private Map<String, String> info = null;

    public String getInsuranceCateNo() {
        return insuranceCateNo;
    }


    public String getInsuranceCateName() {
        return insuranceCateName;
    }


    public String getInsuranceNo() {
        return insuranceNo;
    }

    public Map<String, String> getInfo() {
        return info;
    }

    public void setInsuranceCateNo(String insuranceCateNo) {
        this.insuranceCateNo = insuranceCateNo;
    }


    public void setInsuranceCateName(String insuranceCateName) {
        this.insuranceCateName = insuranceCateName;
    }

    public void setInsuranceNo(String insuranceNo) {
        this.insuranceNo = insuranceNo;
    }

    public void setInfo(Map<String, String> info) {
        this.info = info;
    }

    public String getPersonalNo() {
        return personalNo;
    }

    public void setPersonalNo(String personalNo) {
        this.personalNo = personalNo;
    }
    
}
