/*
 * Carries one home banner entry as a Parcelable so it can be passed between Android components.
 * The entry has titles, fUrl and fH5Url strings, type codes, a sequence number, a stop flag, the
 * fAndroidClass and fIosClass strings, and brand and category references. Apart from the
 * accessors, the code only flattens and rebuilds its fourteen fields. The Parcel constructor must
 * read them in exactly the order writeToParcel writes them, since the parcel carries values by
 * position only.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBannerModel implements Parcelable {

    private String fAndroidClass;
    private String fBannerID;
    private String fIosClass;
    private String fH5Url;
    private int fIsStop;
    private String fRemark;
    private int fSeq;
    private String fTitle;
    private int fType;
    private int fTypeCode;
    private String fUrl;
    private String  fTypeID; //品牌
    private String fCategoryID ; //分类
    private String fTypeName; //分类

    public String getfTypeID() {
        return fTypeID;
    }

    public void setfTypeID(String fTypeID) {
        this.fTypeID = fTypeID;
    }

    public String getfCategoryID() {
        return fCategoryID;
    }

    public void setfCategoryID(String fCategoryID) {
        this.fCategoryID = fCategoryID;
    }

    public String getfTypeName() {
        return fTypeName;
    }

    public void setfTypeName(String fTypeName) {
        this.fTypeName = fTypeName;
    }

    /**
     * Leaves every field at its default: null strings and zero ints. Values arrive through the
     * setters.
     */
    public HomeBannerModel() {

    }

    /**
     * Reads back in writeToParcel's order. fIsStop, fSeq, fType and fTypeCode are ints and the
     * rest are strings, so a change in order or type on one side misreads every later field. No
     * lists or booleans are involved here.
     */
    protected HomeBannerModel(Parcel in) {
        this.fAndroidClass = in.readString();
        this.fBannerID = in.readString();
        this.fIosClass = in.readString();
        this.fH5Url= in.readString();
        this.fIsStop = in.readInt();
        this.fRemark = in.readString();
        this.fSeq = in.readInt();
        this.fTitle = in.readString();
        this.fType = in.readInt();
        this.fTypeCode = in.readInt();
        this.fUrl = in.readString();
        this.fTypeID = in.readString();
        this.fCategoryID = in.readString();
        this.fTypeName = in.readString();
    }

    /**
     * Must be a static field named CREATOR for the Android Parcelable framework to find it.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls.
     */
    public static final Creator<HomeBannerModel> CREATOR = new Creator<HomeBannerModel>() {
        @Override
        public HomeBannerModel createFromParcel(Parcel in) {
            return new HomeBannerModel(in);
        }

        @Override
        public HomeBannerModel[] newArray(int size) {
            return new HomeBannerModel[size];
        }
    };

    /**
     * 0 means the flattened form holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * fTypeID, fCategoryID and fTypeName are written after fUrl, and the constructor reads them
     * after fUrl as well. A new field has to go in the same position on both sides, for example
     * appended after fTypeName in each.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fAndroidClass);
        dest.writeString(this.fBannerID);
        dest.writeString(this.fIosClass);
        dest.writeString(this.fH5Url);
        dest.writeInt(this.fIsStop);
        dest.writeString(this.fRemark);
        dest.writeInt(this.fSeq);
        dest.writeString(this.fTitle);
        dest.writeInt(this.fType);
        dest.writeInt(this.fTypeCode);
        dest.writeString(this.fUrl);

        dest.writeString(this.fTypeID);
        dest.writeString(this.fCategoryID);
        dest.writeString(this.fTypeName);
    }

    public String getFAndroidClass() {
        return fAndroidClass;
    }

    public void setFAndroidClass(String fAndroidClass) {
        this.fAndroidClass = fAndroidClass;
    }

    public String getFBannerID() {
        return fBannerID;
    }

    public void setFBannerID(String fBannerID) {
        this.fBannerID = fBannerID;
    }

    public String getFIosClass() {
        return fIosClass;
    }

    public void setFIosClass(String fIosClass) {
        this.fIosClass = fIosClass;
    }

    public String getFH5Url() {
        return fH5Url;
    }

    public void setFH5Url(String fH5Url) {
        this.fH5Url = fH5Url;
    }

    public int getFIsStop() {
        return fIsStop;
    }

    public void setFIsStop(int fIsStop) {
        this.fIsStop = fIsStop;
    }

    public String getFRemark() {
        return fRemark;
    }

    public void setFRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public int getFSeq() {
        return fSeq;
    }

    public void setFSeq(int fSeq) {
        this.fSeq = fSeq;
    }

    public String getFTitle() {
        return fTitle;
    }

    public void setFTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public int getFType() {
        return fType;
    }

    public void setFType(int fType) {
        this.fType = fType;
    }

    public int getFTypeCode() {
        return fTypeCode;
    }

    public void setFTypeCode(int fTypeCode) {
        this.fTypeCode = fTypeCode;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }
}
