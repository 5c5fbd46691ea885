/*
 * Serializable holder for a creation time, order code, order number, order status and user name,
 * each exposed by a getter and setter.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class UserSaleModel implements Serializable {

    private String fCreateTime;
    private String fOrderCode;
    private String fOrderNum;
    /**
     * The class defines no named constants for this field, so callers compare raw ints. An unset
     * status reads as 0.
     */
    private int fOrderStatus;
    private String fUserName;

    public String getFCreateTime() {
        return fCreateTime;
    }

    public void setFCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public String getFOrderCode() {
        return fOrderCode;
    }

    public void setFOrderCode(String fOrderCode) {
        this.fOrderCode = fOrderCode;
    }

    public String getFOrderNum() {
        return fOrderNum;
    }

    public void setFOrderNum(String fOrderNum) {
        this.fOrderNum = fOrderNum;
    }

    public int getFOrderStatus() {
        return fOrderStatus;
    }

    public void setFOrderStatus(int fOrderStatus) {
        this.fOrderStatus = fOrderStatus;
    }

    public String getFUserName() {
        return fUserName;
    }

    public void setFUserName(String fUserName) {
        this.fUserName = fUserName;
    }
}
