/*
 * Holds three Serializable int counters (unpaid, undelivered and unreceived). Each starts at 0 and
 * changes only through its setter, which accepts any int, negatives included.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class OrderRedSpotModel implements Serializable {

    private int unpaidNum;
    private int undeliveryNum;
    private int unreceiveNum;

    public int getUnpaidNum() {
        return unpaidNum;
    }

    public void setUnpaidNum(int unpaidNum) {
        this.unpaidNum = unpaidNum;
    }

    public int getUndeliveryNum() {
        return undeliveryNum;
    }

    public void setUndeliveryNum(int undeliveryNum) {
        this.undeliveryNum = undeliveryNum;
    }

    public int getUnreceiveNum() {
        return unreceiveNum;
    }

    public void setUnreceiveNum(int unreceiveNum) {
        this.unreceiveNum = unreceiveNum;
    }
}
