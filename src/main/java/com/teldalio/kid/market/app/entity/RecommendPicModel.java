/*
 * Serializable record pairing a string id and a url with an int fSeq, each exposed through a plain
 * getter and setter with no checks.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class RecommendPicModel implements Serializable {

    private String fID;
    private int fSeq;
    private String fUrl;

    public String getFID() {
        return fID;
    }

    public void setFID(String fID) {
        this.fID = fID;
    }

    public int getFSeq() {
        return fSeq;
    }

    public void setFSeq(int fSeq) {
        this.fSeq = fSeq;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }
}
