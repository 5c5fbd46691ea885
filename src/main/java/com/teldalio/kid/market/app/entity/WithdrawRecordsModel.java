/*
 * Serializable holder for one record: a number, amount, creation time, order code and id, type
 * code and id, commission relation id and user name.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class WithdrawRecordsModel implements Serializable {

    /**
     * A string, whereas the amount is a double, so the two need different handling when they are
     * shown or compared.
     */
    private String fNum;
    /**
     * Binary floating point, so sums can drift; for example, 0.1 + 0.2 does not equal 0.3 exactly.
     * Defaults to 0.0 when unset.
     */
    private double fAmount;
    private String fCreateTime;
    private String fOrderCode;
    private String fOrderID;
    private String fTypeCode;
    private String fTypeID;
    private String fUserCommissionRelID;
    private String fUserName;

    /**
     * Uses a lowercase f, unlike the other getters. Under the java.beans naming rules, getfNum
     * yields the property fNum, while getFAmount yields FAmount.
     */
    public String getfNum() {
        return fNum;
    }

    public void setfNum(String fNum) {
        this.fNum = fNum;
    }

    public double getFAmount() {
        return fAmount;
    }

    public void setFAmount(double fAmount) {
        this.fAmount = fAmount;
    }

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

    public String getFOrderID() {
        return fOrderID;
    }

    public void setFOrderID(String fOrderID) {
        this.fOrderID = fOrderID;
    }

    public String getFTypeCode() {
        return fTypeCode;
    }

    public void setFTypeCode(String fTypeCode) {
        this.fTypeCode = fTypeCode;
    }

    public String getFTypeID() {
        return fTypeID;
    }

    public void setFTypeID(String fTypeID) {
        this.fTypeID = fTypeID;
    }

    public String getFUserCommissionRelID() {
        return fUserCommissionRelID;
    }

    public void setFUserCommissionRelID(String fUserCommissionRelID) {
        this.fUserCommissionRelID = fUserCommissionRelID;
    }

    public String getFUserName() {
        return fUserName;
    }

    public void setFUserName(String fUserName) {
        this.fUserName = fUserName;
    }
}
