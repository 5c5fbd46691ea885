/*
 * Holds one record of string fields plus an int fIsPay, exposed only through plain getters and
 * setters that store and return values unchanged.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class MarginListModel implements Serializable {

    private String fMatSampleLogID;
    private String fUserID;
    /**
     * This flag is text, while fIsPay is an int, so the two are tested in different ways.
     */
    private String fIsPublish;
    private String fSeriesCode;
    /**
     * Kept as a String; any arithmetic must parse it first, and a null or non-numeric value fails
     * at the caller.
     */
    private String fAmount;
    private String fCreateTime;
    private int fIsPay;

    public String getfMatSampleLogID() {
        return fMatSampleLogID;
    }

    public void setfMatSampleLogID(String fMatSampleLogID) {
        this.fMatSampleLogID = fMatSampleLogID;
    }

    public String getfUserID() {
        return fUserID;
    }

    public void setfUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public String getfIsPublish() {
        return fIsPublish;
    }

    public void setfIsPublish(String fIsPublish) {
        this.fIsPublish = fIsPublish;
    }

    public String getfSeriesCode() {
        return fSeriesCode;
    }

    public void setfSeriesCode(String fSeriesCode) {
        this.fSeriesCode = fSeriesCode;
    }

    public String getfAmount() {
        return fAmount;
    }

    public void setfAmount(String fAmount) {
        this.fAmount = fAmount;
    }

    public String getfCreateTime() {
        return fCreateTime;
    }

    public void setfCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public int getfIsPay() {
        return fIsPay;
    }

    public void setfIsPay(int fIsPay) {
        this.fIsPay = fIsPay;
    }
}
