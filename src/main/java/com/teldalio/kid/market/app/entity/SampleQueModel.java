/*
 * Gathers the values of a sample submission as plain strings. These cover type, material, garment
 * measurements, size, colour, remark, price and deposit, plus a contact mobile number, a creation
 * time and a list of PicModel pictures. Nothing here parses or checks the values, so number
 * formats and required fields are up to the code that fills or sends the object. It is
 * Serializable, and Java serialization only succeeds if the pics list and its elements are
 * serializable too.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 定制接口提交数据
 */
public class SampleQueModel implements Serializable{
    /**
     * A string, so any time format comes from whoever sets it.
     */
    private String fCreateTime;
    /**
     * The only field without the f prefix, so its accessors are getMobile and setMobile.
     */
    private String mobile;

    private String fType;
    private String fMatCode;
    private String fMatName;
    /**
     * The measurement fields from here to fChestCircle are all strings. Empty or non-numeric input
     * is kept as given.
     */
    private String fClothesLength;
    private String fSleeveLength;
    private String fOutsideLength;
    private String fHipline;
    private String fGearDeep;
    private String fSize;
    private String fChestCircle;
    private String fColor;
    private String fRemark;
    /**
     * Price and deposit are strings here but doubles in SampleListModel, so converting between the
     * two needs explicit parsing.
     */
    private String fPrice;
    private String fCashDeposit;

    /**
     * Null until setPics is called. Callers that iterate it must handle that case.
     */
    private List<PicModel> pics;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<PicModel> getPics() {
        return pics;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list show up in this
     * object.
     */
    public void setPics(List<PicModel> pics) {
        this.pics = pics;
    }

    public String getfType() {
        return fType;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public String getfMatCode() {
        return fMatCode;
    }

    public void setfMatCode(String fMatCode) {
        this.fMatCode = fMatCode;
    }

    public String getfMatName() {
        return fMatName;
    }

    public void setfMatName(String fMatName) {
        this.fMatName = fMatName;
    }

    public String getfClothesLength() {
        return fClothesLength;
    }

    public void setfClothesLength(String fClothesLength) {
        this.fClothesLength = fClothesLength;
    }

    public String getfSleeveLength() {
        return fSleeveLength;
    }

    public void setfSleeveLength(String fSleeveLength) {
        this.fSleeveLength = fSleeveLength;
    }

    public String getfOutsideLength() {
        return fOutsideLength;
    }

    public void setfOutsideLength(String fOutsideLength) {
        this.fOutsideLength = fOutsideLength;
    }

    public String getfHipline() {
        return fHipline;
    }

    public void setfHipline(String fHipline) {
        this.fHipline = fHipline;
    }

    public String getfGearDeep() {
        return fGearDeep;
    }

    public void setfGearDeep(String fGearDeep) {
        this.fGearDeep = fGearDeep;
    }

    public String getfSize() {
        return fSize;
    }

    public void setfSize(String fSize) {
        this.fSize = fSize;
    }

    public String getfChestCircle() {
        return fChestCircle;
    }

    public void setfChestCircle(String fChestCircle) {
        this.fChestCircle = fChestCircle;
    }

    public String getfColor() {
        return fColor;
    }

    public void setfColor(String fColor) {
        this.fColor = fColor;
    }

    public String getfPrice() {
        return fPrice;
    }

    public void setfPrice(String fPrice) {
        this.fPrice = fPrice;
    }

    public String getfRemark() {
        return fRemark;
    }

    public void setfRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public String getfCashDeposit() {
        return fCashDeposit;
    }

    public void setfCashDeposit(String fCashDeposit) {
        this.fCashDeposit = fCashDeposit;
    }

    public String getfCreateTime() {
        return fCreateTime;
    }

    public void setfCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }
}
