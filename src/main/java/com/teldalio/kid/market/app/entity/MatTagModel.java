/*
 * Pairs an ID string with a name string, both given to the constructor.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;

public class MatTagModel implements Serializable {
    /**
     * 标签ID
     */
    private String fMatTagID;
    /**
     * 标签Name
     */
    private String fMatTagName;

    /**
     * Only this two-argument constructor is declared, so every instance is built with both values,
     * though either may still be null.
     */
    public MatTagModel(String fMatTagID, String fMatTagName) {
        this.fMatTagID = fMatTagID;
        this.fMatTagName = fMatTagName;
    }

    public String getFMatTagID() {
        return fMatTagID;
    }

    public void setFMatTagID(String fMatTagID) {
        this.fMatTagID = fMatTagID;
    }

    public String getFMatTagName() {
        return fMatTagName;
    }

    public void setFMatTagName(String fMatTagName) {
        this.fMatTagName = fMatTagName;
    }
}
