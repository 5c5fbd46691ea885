/*
 * Plain Serializable holder for four string values: code, id, title and url, each with a getter
 * and setter.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so one is computed from the class structure. Changing the
 * fields can make older serialized instances unreadable.
 */
public class SplashModel implements Serializable{

    private String fCode;
    private String fID;
    private String fTitle;
    private String fUrl;

    public String getFCode() {
        return fCode;
    }

    public void setFCode(String fCode) {
        this.fCode = fCode;
    }

    public String getFID() {
        return fID;
    }

    public void setFID(String fID) {
        this.fID = fID;
    }

    public String getFTitle() {
        return fTitle;
    }

    public void setFTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }
}
