/*
 * Holds a code string and a title string, both given to the only constructor and replaceable
 * through setters. It implements Serializable, so instances can go through standard Java object
 * serialization.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class HomeTabModel implements Serializable {
    private String fCode;
    private String fTitle;

    public HomeTabModel(String fCode, String fTitle) {
        this.fCode = fCode;
        this.fTitle = fTitle;
    }

    public String getFCode() {
        return fCode;
    }

    public void setFCode(String fCode) {
        this.fCode = fCode;
    }

    public String getFTitle() {
        return fTitle;
    }

    public void setFTitle(String fTitle) {
        this.fTitle = fTitle;
    }
}
