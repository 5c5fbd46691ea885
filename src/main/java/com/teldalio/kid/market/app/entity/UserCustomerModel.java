/*
 * Serializable holder for four strings: creation time, mobile, order number and user name, each
 * exposed by a getter and setter.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class UserCustomerModel implements Serializable {

    private String fCreateTime;
    private String fMobile;
    /**
     * A string here, unlike the int order count in TodayUCRModel, so it must be parsed before
     * numeric comparison.
     */
    private String fOrderNum;
    private String fUserName;

    public String getFCreateTime() {
        return fCreateTime;
    }

    public void setFCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public String getFMobile() {
        return fMobile;
    }

    public void setFMobile(String fMobile) {
        this.fMobile = fMobile;
    }

    public String getFOrderNum() {
        return fOrderNum;
    }

    public void setFOrderNum(String fOrderNum) {
        this.fOrderNum = fOrderNum;
    }

    public String getFUserName() {
        return fUserName;
    }

    public void setFUserName(String fUserName) {
        this.fUserName = fUserName;
    }
}
