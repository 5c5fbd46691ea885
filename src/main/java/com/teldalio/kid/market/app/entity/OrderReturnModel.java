/*
 * Holds a Serializable record of a returned item: user, item name, id and code, count, price,
 * amount, remark, two URLs, measure and color details, and a create time. Every value, counts and
 * money included, is a String, so nothing here parses or validates them. An instance comes either
 * from the full constructor or from the empty one followed by setters.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class OrderReturnModel implements Serializable {
    private String fUserID;
    private String fMatName;
    private String fMatID;
    private String fMatCode;
    /**
     * Count, price and amount are text. fAmount is stored as given and is not computed from fNum
     * and fPrice.
     */
    private String fNum;
    private String fPrice;
    private String fAmount;
    private String fRemark;
    /**
     * There are two fixed URL slots rather than a list, so a third picture would need a new field.
     */
    private String fUrl1;
    private String fUrl2;
    private String fMeasureName;
    private String fMatColorID;
    private String fMatColorName;

    /**
     * The create time is stored as plain text with no format check.
     */
    private String fCreateTime;


    /**
     * Takes fourteen String parameters in field declaration order. Because they all share one
     * type, the compiler cannot catch swapped arguments, for example fPrice passed where fAmount
     * belongs.
     */
    public OrderReturnModel(String fUserID, String fMatName, String fMatID, String fMatCode, String fNum, String fPrice, String fAmount, String fRemark, String fUrl1, String fUrl2, String fMeasureName, String fMatColorID, String fMatColorName, String fCreateTime) {
        this.fUserID = fUserID;
        this.fMatName = fMatName;
        this.fMatID = fMatID;
        this.fMatCode = fMatCode;
        this.fNum = fNum;
        this.fPrice = fPrice;
        this.fAmount = fAmount;
        this.fRemark = fRemark;
        this.fUrl1 = fUrl1;
        this.fUrl2 = fUrl2;
        this.fMeasureName = fMeasureName;
        this.fMatColorID = fMatColorID;
        this.fMatColorName = fMatColorName;
        this.fCreateTime = fCreateTime;
    }

    /**
     * Leaves every field null for setter-based filling.
     */
    public OrderReturnModel() {
    }

    public String getfMatName() {
        return fMatName;
    }

    public void setfMatName(String fMatName) {
        this.fMatName = fMatName;
    }

    public String getfMatColorID() {
        return fMatColorID;
    }

    public void setfMatColorID(String fMatColorID) {
        this.fMatColorID = fMatColorID;
    }

    public String getfMeasureName() {
        return fMeasureName;
    }

    public void setfMeasureName(String fMeasureName) {
        this.fMeasureName = fMeasureName;
    }

    public String getfMatColorName() {
        return fMatColorName;
    }

    public void setfMatColorName(String fMatColorName) {
        this.fMatColorName = fMatColorName;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public String getFMatID() {
        return fMatID;
    }

    public void setFMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public String getFMatCode() {
        return fMatCode;
    }

    public void setFMatCode(String fMatCode) {
        this.fMatCode = fMatCode;
    }

    public String getFNum() {
        return fNum;
    }

    public void setFNum(String fNum) {
        this.fNum = fNum;
    }

    public String getFPrice() {
        return fPrice;
    }

    public void setFPrice(String fPrice) {
        this.fPrice = fPrice;
    }

    public String getFAmount() {
        return fAmount;
    }

    public void setFAmount(String fAmount) {
        this.fAmount = fAmount;
    }

    public String getFRemark() {
        return fRemark;
    }

    public void setFRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public String getFUrl1() {
        return fUrl1;
    }

    public void setFUrl1(String fUrl1) {
        this.fUrl1 = fUrl1;
    }

    public String getFUrl2() {
        return fUrl2;
    }

    public void setFUrl2(String fUrl2) {
        this.fUrl2 = fUrl2;
    }

    public String getFCreateTime() {
        return fCreateTime;
    }

    public void setFCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }
}
