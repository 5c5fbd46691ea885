/*
 * Serializable withdrawal account record holding an Alipay account, bank name and number, a card
 * id, a holder name, a user id and an integer type. It has plain getters and setters with no
 * checks.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

/**
 * 支付宝列表
 */

public class AlipayListModel implements Serializable {

    private String alipay;
    private String bankName;
    private String bankno;
    private String fCardID;
    private String userName;
    private String fUserID;
    /**
     * Integer type code; its values are not defined in this class.
     */
    private int fType;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public String getFCardID() {
        return fCardID;
    }

    public void setFCardID(String fCardID) {
        this.fCardID = fCardID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public int getFType() {
        return fType;
    }

    public void setFType(int fType) {
        this.fType = fType;
    }
}
