/*
 * Serializable holder of five account fields: an integer type plus Alipay account, bank number,
 * holder name and bank name. It can be built empty and filled through setters, or filled in one
 * step through the full constructor.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

/**
 * 修改、添加提现实体类
 */

public class AlipayQueModel implements Serializable {
    private int fType;
    private String alipay;
    private String bankno;
    private String userName;
    private String bankName;

    public AlipayQueModel() {
    }

    /**
     * Arguments go in field order: fType, alipay, bankno, userName, bankName. The four Strings are
     * positional, so swapping bankno and userName still compiles.
     */
    public AlipayQueModel(int fType, String alipay, String bankno, String userName, String bankName) {
        this.fType = fType;
        this.alipay = alipay;
        this.bankno = bankno;
        this.userName = userName;
        this.bankName = bankName;
    }

    /**
     * The lowercase f in getfType and setfType differs from the getFType style in AlipayListModel.
     */
    public int getfType() {
        return fType;
    }

    public void setfType(int fType) {
        this.fType = fType;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
