/*
 * Flat mutable holder with the same material, color, fSeq, type, count and selection fields as
 * PopCartModel, but where that class holds a list of measure entries this one holds one measure's
 * name, size and identifiers directly. Every accessor reads or writes one field with no checks or
 * conversion. Nothing here links an instance to a PopCartModel, so any mapping between the two is
 * done by callers.
 */
package com.teldalio.kid.market.app.entity;

public class PopCartModel2 {
   private String fColorTypeValue;
   private String fMatColorID;
   private String fColorTypeID;
   private String fMeasureName;
   private boolean isSelected;
   /**
    * The only numeric measure field; the measure identifiers and name stay strings, and a fresh
    * instance reports 0 here until setfMeasureSize is called.
    */
   private int fMeasureSize;
   private String fMeasureDetailID;
   private String fMeasureTypeID;
   private String fMeasureID;
   private int fSeq;
   private String fMatID;
   /**
    * type and totalNum are plain ints with no range checks, so negative or zero values pass
    * through unchanged.
    */
   private int type;
   private int totalNum;

    public int getfMeasureSize() {
        return fMeasureSize;
    }

    public void setfMeasureSize(int fMeasureSize) {
        this.fMeasureSize = fMeasureSize;
    }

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

    public String getfMeasureName() {
        return fMeasureName;
    }

    public void setfMeasureName(String fMeasureName) {
        this.fMeasureName = fMeasureName;
    }

    public String getfMeasureDetailID() {
        return fMeasureDetailID;
    }

    public void setfMeasureDetailID(String fMeasureDetailID) {
        this.fMeasureDetailID = fMeasureDetailID;
    }

    public String getfMeasureID() {
        return fMeasureID;
    }

    public void setfMeasureID(String fMeasureID) {
        this.fMeasureID = fMeasureID;
    }

    public String getfMeasureTypeID() {
        return fMeasureTypeID;
    }

    public void setfMeasureTypeID(String fMeasureTypeID) {
        this.fMeasureTypeID = fMeasureTypeID;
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
     * Writes the isSelected field; the accessor pair follows the boolean bean pattern for a
     * property named selected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
