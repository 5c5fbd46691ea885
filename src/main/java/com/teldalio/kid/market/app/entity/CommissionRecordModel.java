/*
 * Plain Serializable holder for one commission record. It holds an amount, a creation time, a
 * check flag, a count, an order code and ID, two user ID and name pairs, a type ID, a URL and a
 * relation ID, all reached through getters and setters that contain no logic.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

/**
 * 佣金记录
 */
public class CommissionRecordModel implements Serializable{

    /**
     * Default Java serialization writes every non-transient field. With no serialVersionUID
     * declared, the runtime computes one from the class shape, so adding or removing fields makes
     * copies serialized earlier unreadable.
     */
    private double fAmount;
    private String fCreateTime;
    private int fIsCheck;
    private int fNum;
    private String fOrderCode;
    private String fOrderID;
    private String fPUserID;
    private String fPUserName;
    private String fTypeID;
    private String fUrl;

    public double getfAmount() {
        return fAmount;
    }

    public void setfAmount(double fAmount) {
        this.fAmount = fAmount;
    }

    public String getfCreateTime() {
        return fCreateTime;
    }

    public void setfCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public int getfIsCheck() {
        return fIsCheck;
    }

    public void setfIsCheck(int fIsCheck) {
        this.fIsCheck = fIsCheck;
    }

    public int getfNum() {
        return fNum;
    }

    public void setfNum(int fNum) {
        this.fNum = fNum;
    }

    public String getfOrderCode() {
        return fOrderCode;
    }

    public void setfOrderCode(String fOrderCode) {
        this.fOrderCode = fOrderCode;
    }

    public String getfOrderID() {
        return fOrderID;
    }

    public void setfOrderID(String fOrderID) {
        this.fOrderID = fOrderID;
    }

    public String getfPUserID() {
        return fPUserID;
    }

    public void setfPUserID(String fPUserID) {
        this.fPUserID = fPUserID;
    }

    public String getfPUserName() {
        return fPUserName;
    }

    public void setfPUserName(String fPUserName) {
        this.fPUserName = fPUserName;
    }

    public String getfTypeID() {
        return fTypeID;
    }

    public void setfTypeID(String fTypeID) {
        this.fTypeID = fTypeID;
    }

    public String getfUrl() {
        return fUrl;
    }

    public void setfUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public String getfUserCommissionRelID() {
        return fUserCommissionRelID;
    }

    public void setfUserCommissionRelID(String fUserCommissionRelID) {
        this.fUserCommissionRelID = fUserCommissionRelID;
    }

    public String getfUserID() {
        return fUserID;
    }

    public void setfUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public String getfUserName() {
        return fUserName;
    }

    public void setfUserName(String fUserName) {
        this.fUserName = fUserName;
    }

    /**
     * These three fields are declared after the accessors but are part of the serialized state,
     * like the fields at the top.
     */
    private String fUserCommissionRelID;
    private String fUserID;
    private String fUserName;
}
