/*
 * Plain mutable holder for one entry: material and color identifiers, an order value fSeq, a type
 * code, a count, a selection flag and a list of GoodsMeasuresModel entries. Each getter returns
 * its field as stored and each setter overwrites it with no checks, so a new instance starts at 0,
 * false and null.
 */
package com.teldalio.kid.market.app.entity;

import java.util.List;

public class PopCartModel {
    private int fSeq;
    private String fMatID;
    private String fColorTypeValue;
    private String fMatColorID;
    private String fColorTypeID;
    private int type;
    private int totalNum;
    private boolean isSelected;

    /**
     * Stays null until setGoodsMeasuresModels is called; the setter keeps the caller's list
     * itself, so later changes made through either reference show up in both.
     */
    private List<GoodsMeasuresModel> goodsMeasuresModels;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getfSeq() {
        return fSeq;
    }

    public void setfSeq(int fSeq) {
        this.fSeq = fSeq;
    }

    public String getfMatID() {
        return fMatID;
    }

    public void setfMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public String getfColorTypeValue() {
        return fColorTypeValue;
    }

    public void setfColorTypeValue(String fColorTypeValue) {
        this.fColorTypeValue = fColorTypeValue;
    }

    public String getfMatColorID() {
        return fMatColorID;
    }

    public void setfMatColorID(String fMatColorID) {
        this.fMatColorID = fMatColorID;
    }

    public String getfColorTypeID() {
        return fColorTypeID;
    }

    public void setfColorTypeID(String fColorTypeID) {
        this.fColorTypeID = fColorTypeID;
    }


    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The bean property is named selected, so setSelected and isSelected form the accessor pair
     * for the isSelected field.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public List<GoodsMeasuresModel> getGoodsMeasuresModels() {
        return goodsMeasuresModels;
    }

    public void setGoodsMeasuresModels(List<GoodsMeasuresModel> goodsMeasuresModels) {
        this.goodsMeasuresModels = goodsMeasuresModels;
    }
}
