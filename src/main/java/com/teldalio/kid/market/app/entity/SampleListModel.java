/*
 * Holds one sample list entry: material code, name and image, price and deposit as doubles, and
 * integer flags for payment, publishing and checking. It also holds a free-text reason. It
 * implements Serializable, so Java serialization can write it or put it into an Intent extra.
 * Because it declares no serialVersionUID, the JVM derives one from the class shape, so adding or
 * changing fields changes it. Accessor naming is mixed: some use getF…, others getf….
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

/**
 * 定制详情
 */
public class SampleListModel implements Serializable{

    private String fMatSampleID;
    /**
     * A double, so an unset price reads as 0.0, not null. The same holds for fCashDeposit.
     */
    private double fPrice;
    private String fMatCode;
    private int fSaleNum;
    private double fCashDeposit;
    /**
     * The three int flags fIsPay, fIsPublish and fIsCheck default to 0. This class gives no other
     * value a meaning.
     */
    private int fIsPay;
    private String fUrl;
    private int fIsPublish;
    private String fMatName;
    private int fIsCheck;
    private String fMatID;

    /**
     * Accessors come before the field they read, and they use a lowercase f prefix, unlike most
     * getters here.
     */
    public String getfReason() {
        return fReason;
    }

    public void setfReason(String fReason) {
        this.fReason = fReason;
    }

    /**
     * Declared after its accessors. Its position has no effect on behaviour.
     */
    private String fReason;

    public String getfMatID() {
        return fMatID;
    }

    public void setfMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public int getfIsCheck() {
        return fIsCheck;
    }

    public void setfIsCheck(int fIsCheck) {
        this.fIsCheck = fIsCheck;
    }

    public double getFCashDeposit() {
        return fCashDeposit;
    }

    public void setFCashDeposit(double fCashDeposit) {
        this.fCashDeposit = fCashDeposit;
    }

    public int getFIsPay() {
        return fIsPay;
    }

    public void setFIsPay(int fIsPay) {
        this.fIsPay = fIsPay;
    }

    public int getFIsPublish() {
        return fIsPublish;
    }

    public void setFIsPublish(int fIsPublish) {
        this.fIsPublish = fIsPublish;
    }

    public String getFMatCode() {
        return fMatCode;
    }

    public void setFMatCode(String fMatCode) {
        this.fMatCode = fMatCode;
    }

    public String getFMatName() {
        return fMatName;
    }

    public void setFMatName(String fMatName) {
        this.fMatName = fMatName;
    }

    public String getFMatSampleID() {
        return fMatSampleID;
    }

    public void setFMatSampleID(String fMatSampleID) {
        this.fMatSampleID = fMatSampleID;
    }

    public double getFPrice() {
        return fPrice;
    }

    public void setFPrice(double fPrice) {
        this.fPrice = fPrice;
    }

    public int getFSaleNum() {
        return fSaleNum;
    }

    public void setFSaleNum(int fSaleNum) {
        this.fSaleNum = fSaleNum;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }
}
