/*
 * Serializable record of three strings, fTotalAmount, fTotalNum and fUserName, each read and
 * written by one accessor pair.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class RankingListModel implements Serializable {
    /**
     * Totals are kept as text, so any caller that sorts or sums them has to parse them first.
     */
    private String fTotalAmount;
    private String fTotalNum;
    private String fUserName;

    public String getFTotalAmount() {
        return fTotalAmount;
    }

    public void setFTotalAmount(String fTotalAmount) {
        this.fTotalAmount = fTotalAmount;
    }

    public String getFTotalNum() {
        return fTotalNum;
    }

    public void setFTotalNum(String fTotalNum) {
        this.fTotalNum = fTotalNum;
    }

    public String getFUserName() {
        return fUserName;
    }

    public void setFUserName(String fUserName) {
        this.fUserName = fUserName;
    }
}
