/*
 * Serializable holder for three values: two amounts kept as strings and an order count kept as an
 * int.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class TodayUCRModel implements Serializable {

    private String fOrderAmount;
    /**
     * The only numeric field, defaulting to 0. The string amounts default to null, so they need a
     * null check and parsing first.
     */
    private int fOrderNum;
    private String fUCRAmount;

    public String getFOrderAmount() {
        return fOrderAmount;
    }

    public void setFOrderAmount(String fOrderAmount) {
        this.fOrderAmount = fOrderAmount;
    }

    public int getFOrderNum() {
        return fOrderNum;
    }

    public void setFOrderNum(int fOrderNum) {
        this.fOrderNum = fOrderNum;
    }

    public String getFUCRAmount() {
        return fUCRAmount;
    }

    public void setFUCRAmount(String fUCRAmount) {
        this.fUCRAmount = fUCRAmount;
    }
}
