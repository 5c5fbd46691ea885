/*
 * Holds the filters and paging values for a material search. These are brand, name, type ID and
 * code, tag, sex, price and measure ranges, and publish time. It is a plain holder with no
 * Serializable or Parcelable support. Every field is null until set, except pageNumber, which
 * starts at 0, and fMatTypeCode, which starts as an empty string. Range bounds are stored as
 * given, so putting the low and high values in order is the caller's job.
 */
package com.teldalio.kid.market.app.entity;

public class SearchQueueModel {
    private String fBrandID;
    private String fMatName;
    /**
     * An int starting at 0, while pageSize is a string. Callers must pick a valid first page
     * number themselves.
     */
    private int pageNumber;
    private String pageSize;
    /**
     * The price bounds are strings, so no numeric comparison happens here.
     */
    private String lowPrice;
    private String highPrice;
    private String sex;
    private String lowMeasure;
    /**
     * Pairs with lowMeasure as the upper bound. Its accessors keep the same spelling:
     * getHightMeasure and setHightMeasure.
     */
    private String hightMeasure;
    private String publishTime;
    private String fMatTypeID;
    /**
     * Starts non-null, so getfMatTypeCode returns a string until a caller sets it to null.
     */
    private String fMatTypeCode="";
    private String fMatTagID;

    public String getfMatTagID() {
        return fMatTagID;
    }

    public void setfMatTagID(String fMatTagID) {
        this.fMatTagID = fMatTagID;
    }

    public String getfMatTypeID() {
        return fMatTypeID;
    }

    public void setfMatTypeID(String fMatTypeID) {
        this.fMatTypeID = fMatTypeID;
    }

    public String getfBrandID() {
        return fBrandID;
    }

    public void setfBrandID(String fBrandID) {
        this.fBrandID = fBrandID;
    }

    public String getfMatName() {
        return fMatName;
    }

    public void setfMatName(String fMatName) {
        this.fMatName = fMatName;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Stores the value as is, with no lower bound. Negative or zero values pass through.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Takes a string, unlike setPageNumber, so no numeric check happens when it is set.
     */
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLowMeasure() {
        return lowMeasure;
    }

    public void setLowMeasure(String lowMeasure) {
        this.lowMeasure = lowMeasure;
    }

    public String getHightMeasure() {
        return hightMeasure;
    }

    public void setHightMeasure(String hightMeasure) {
        this.hightMeasure = hightMeasure;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getfMatTypeCode() {
        return fMatTypeCode;
    }

    public void setfMatTypeCode(String fMatTypeCode) {
        this.fMatTypeCode = fMatTypeCode;
    }
}
