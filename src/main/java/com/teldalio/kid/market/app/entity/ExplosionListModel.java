/*
 * Holds one image-list entry: a date, a description, an ID and an image link, all kept as strings
 * with matching getters and setters. It implements Serializable so instances can be passed through
 * Java serialization.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class ExplosionListModel implements Serializable {

    /**
     * fDateTime : 日期
     * fDesc : 爆图描述
     * fMatCustomizedID : id
     * fUrl : 图片链接
     */


    private String fDateTime;
    private String fDesc;
    private String fMatCustomizedID;
    private String fUrl;
    public String getFDateTime() {
        return fDateTime;
    }

    /**
     * Values are stored exactly as given, and null or empty strings are accepted unchanged.
     */
    public void setFDateTime(String fDateTime) {
        this.fDateTime = fDateTime;
    }

    public String getFDesc() {
        return fDesc;
    }

    public void setFDesc(String fDesc) {
        this.fDesc = fDesc;
    }

    public String getFMatCustomizedID() {
        return fMatCustomizedID;
    }

    public void setFMatCustomizedID(String fMatCustomizedID) {
        this.fMatCustomizedID = fMatCustomizedID;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }
}
