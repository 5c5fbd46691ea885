/*
 * Holds one wallet entry: amount, tax figures, type flags, review and refund status, and several
 * code and time strings. Accessors only store and return values; nothing computes or checks
 * amounts.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

/**
 * 我的钱包对应的实体数据模型类
 */
public class MyWalletModel implements Serializable {

    /**
     * Boxed Double, so an absent amount stays null, unlike fTax and fTaxAmount, which default to
     * 0.0. Assigning a null from getFAmount to a double throws NullPointerException.
     */
    private Double fAmount; //金额
    private String fCreateTime;
    private String fIsCheck; //审核状态
    private String fSerialCode; //流水号
    private String fReserveID; //保证金ID
    /**
     * The name is spelled fReseveFlag, and its accessors use the same spelling.
     */
    private int fReseveFlag; //退保状态
    /**
     * fCreateTime, fDateTime and fRecordTime are three independent time strings; none is derived
     * from another.
     */
    private String fDateTime;
    private String fExtractCode;
    private String fRemitCode;
    /**
     * fTax and fTaxAmount are stored separately; nothing here computes the tax amount from the
     * rate and fAmount.
     */
    private double fTax;
    private String fTypeCode;
    private double fTaxAmount; //税额
    private int fType; //类型
    private String fRecordTime; //交易时间
    /**
     * An int flag with no boolean conversion here; callers decide which values mean income.
     */
    private int fIsIn; //是否是收入

    public String getfRecordTime() {
        return fRecordTime;
    }

    public void setfRecordTime(String fRecordTime) {
        this.fRecordTime = fRecordTime;
    }

    public int getfType() {
        return fType;
    }

    public void setfType(int fType) {
        this.fType = fType;
    }

    public int getfIsIn() {
        return fIsIn;
    }

    public void setfIsIn(int fIsIn) {
        this.fIsIn = fIsIn;
    }

    public String getfReserveID() {
        return fReserveID;
    }

    public void setfReserveID(String fReserveID) {
        this.fReserveID = fReserveID;
    }

    public double getfTaxAmount() {
        return fTaxAmount;
    }

    public void setfTaxAmount(double fTaxAmount) {
        this.fTaxAmount = fTaxAmount;
    }

    public int getfReseveFlag() {
        return fReseveFlag;
    }

    public void setfReseveFlag(int fReseveFlag) {
        this.fReseveFlag = fReseveFlag;
    }

    public String getfDateTime() {
        return fDateTime;
    }

    public void setfDateTime(String fDateTime) {
        this.fDateTime = fDateTime;
    }

    public String getfExtractCode() {
        return fExtractCode;
    }

    public void setfExtractCode(String fExtractCode) {
        this.fExtractCode = fExtractCode;
    }

    public String getfRemitCode() {
        return fRemitCode;
    }

    public void setfRemitCode(String fRemitCode) {
        this.fRemitCode = fRemitCode;
    }

    public double getfTax() {
        return fTax;
    }

    public void setfTax(double fTax) {
        this.fTax = fTax;
    }

    public String getfTypeCode() {
        return fTypeCode;
    }

    public void setfTypeCode(String fTypeCode) {
        this.fTypeCode = fTypeCode;
    }

    /**
     * The fAmount, fCreateTime, fSerialCode and fIsCheck accessors use an upper-case F and
     * capitalized parameter names, while the other accessors use a lower-case f.
     */
    public Double getFAmount() {
        return fAmount;
    }

    public void setFAmount(Double FAmount) {
        this.fAmount = FAmount;
    }

    public String getFCreateTime() {
        return fCreateTime;
    }

    public void setFCreateTime(String FCreateTime) {
        this.fCreateTime = FCreateTime;
    }

    public String getFSerialCode() {
        return fSerialCode;
    }

    public void setFSerialCode(String FSerialCode) {
        this.fSerialCode = FSerialCode;
    }

    public String getFIsCheck() {
        return fIsCheck;
    }

    public void setFIsCheck(String FIsCheck) {
        this.fIsCheck = FIsCheck;
    }
}
