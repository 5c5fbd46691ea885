/*
 * Holds one order-linked record as a Serializable bean: a double amount, a create time as text, an
 * int check flag, a count, order code and id, two separate user id/name pairs, a type id and a
 * URL. It only stores values; nothing here checks or derives one field from another.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class OrderRecordsModel implements Serializable {

    /**
     * A double holds binary fractions, so a decimal amount such as 0.1 is stored only
     * approximately. Sums of many records can drift in the last digits.
     */
    private double fAmount;
    private String fCreateTime;
    /**
     * The flag is kept as an int that defaults to 0; the class gives its values no meaning.
     */
    private int fIsCheck;
    private int fNum;
    private String fOrderCode;
    private String fOrderID;
    /**
     * fPUserID and fPUserName form a second user pair beside fUserID and fUserName. The two pairs
     * are set independently, and nothing links them.
     */
    private String fPUserID;
    private String fPUserName;
    private String fTypeID;
    private String fUrl;
    private String fUserCommissionRelID;
    private String fUserID;
    private String fUserName;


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

    public int getFIsCheck() {
        return fIsCheck;
    }

    public void setFIsCheck(int fIsCheck) {
        this.fIsCheck = fIsCheck;
    }

    public int getFNum() {
        return fNum;
    }

    public void setFNum(int fNum) {
        this.fNum = fNum;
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

    public String getFPUserID() {
        return fPUserID;
    }

    public void setFPUserID(String fPUserID) {
        this.fPUserID = fPUserID;
    }

    public String getFPUserName() {
        return fPUserName;
    }

    public void setFPUserName(String fPUserName) {
        this.fPUserName = fPUserName;
    }

    public String getFTypeID() {
        return fTypeID;
    }

    public void setFTypeID(String fTypeID) {
        this.fTypeID = fTypeID;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public String getFUserCommissionRelID() {
        return fUserCommissionRelID;
    }

    public void setFUserCommissionRelID(String fUserCommissionRelID) {
        this.fUserCommissionRelID = fUserCommissionRelID;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public String getFUserName() {
        return fUserName;
    }

    public void setFUserName(String fUserName) {
        this.fUserName = fUserName;
    }
}
