/*
 * Serializable record of a creation time kept as a string, an int fIsDel flag and a user name,
 * each with a plain getter and setter; nothing here parses the time.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class RecommendUsersModel implements Serializable {

    private String fCreateTime;
    private int fIsDel;
    private String fUserName;

    public String getFCreateTime() {
        return fCreateTime;
    }

    public void setFCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public int getFIsDel() {
        return fIsDel;
    }

    public void setFIsDel(int fIsDel) {
        this.fIsDel = fIsDel;
    }

    public String getFUserName() {
        return fUserName;
    }

    public void setFUserName(String fUserName) {
        this.fUserName = fUserName;
    }
}
