/*
 * Serializable pair of a text description and a list of PicModel entries. Its only constructor
 * takes both values.
 */
package com.teldalio.kid.market.app.entity;

import java.io.Serializable;
import java.util.List;

public class CostomizedQueModel implements Serializable {
    private String fDesc;
    private List<PicModel> pics;

    public String getfDesc() {
        return fDesc;
    }

    public void setfDesc(String fDesc) {
        this.fDesc = fDesc;
    }

    public List<PicModel> getPics() {
        return pics;
    }

    public void setPics(List<PicModel> pics) {
        this.pics = pics;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getPics.
     */
    public CostomizedQueModel(String desc, List<PicModel> pics) {
        this.fDesc = desc;
        this.pics = pics;
    }
}
