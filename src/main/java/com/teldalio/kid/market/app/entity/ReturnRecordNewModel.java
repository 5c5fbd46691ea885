/*
 * Holds one return record in a newer layout, with typed values and Parcel support. Price and
 * amount are doubles and quantity and check flag are ints, where the older return model uses
 * strings for them. It also adds a return code, material name and main image URL. The Parcel
 * constructor and writeToParcel must keep the same order and types. fMainUrl sits seventh in both,
 * between fUrl1 and fNum, though it is declared last. CREATOR lets the platform call the protected
 * constructor.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnRecordNewModel implements Parcelable {

    private String fMeasureName;
    private String fOrderReturnCode;
    private String fRemark;
    private String fMatID;
    /**
     * A double parceled with readDouble and writeDouble. Unset, it is 0.0, not null.
     */
    private double fPrice;
    private String fUrl1;
    /**
     * An int that is 0 when unset. Nothing in this class relates it to fPrice or fAmount.
     */
    private int fNum;
    private String fMatColorID;
    private int fIsCheck;
    private String fMatColorName;
    private String fUrl2;
    private String fMatName;
    private String fOrderReturnID;
    /**
     * Stored as given and parceled as a double. No arithmetic in this class derives it from fPrice
     * and fNum.
     */
    private double fAmount;
    private String fUserID;
    private String fCreateTime;
    private String fMatCode;
    /**
     * Declared last but parceled seventh, so its position in the field list does not set its
     * Parcel slot.
     */
    private String fMainUrl;

    /**
     * The accessors for fMainUrl use a lowercase f in their names, unlike the other accessors in
     * this class.
     */
    public String getfMainUrl() {
        return fMainUrl;
    }

    public void setfMainUrl(String fMainUrl) {
        this.fMainUrl = fMainUrl;
    }

    /**
     * Leaves strings null and the numeric fields at 0, for filling through setters.
     */
    public ReturnRecordNewModel() {

    }

    /**
     * The reads must follow writeToParcel one for one. The order is String, String, String,
     * String, double, String, String, int, String, int, then six Strings, one double, and three
     * Strings. Swapping a double or int read with a string read corrupts every value after it.
     */
    protected ReturnRecordNewModel(Parcel in) {
        fMeasureName = in.readString();
        fOrderReturnCode = in.readString();
        fRemark = in.readString();
        fMatID = in.readString();
        fPrice = in.readDouble();
        fUrl1 = in.readString();
        // Read right after fUrl1, matching the write order, not the declaration order.
        fMainUrl = in.readString();
        fNum = in.readInt();
        fMatColorID = in.readString();
        fIsCheck = in.readInt();
        fMatColorName = in.readString();
        fUrl2 = in.readString();
        fMatName = in.readString();
        fOrderReturnID = in.readString();
        fAmount = in.readDouble();
        fUserID = in.readString();
        fCreateTime = in.readString();
        fMatCode = in.readString();
    }

    /**
     * The platform looks up this public static final field by name to rebuild instances. newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<ReturnRecordNewModel> CREATOR = new Creator<ReturnRecordNewModel>() {
        @Override
        public ReturnRecordNewModel createFromParcel(Parcel in) {
            return new ReturnRecordNewModel(in);
        }

        @Override
        public ReturnRecordNewModel[] newArray(int size) {
            return new ReturnRecordNewModel[size];
        }
    };

    public String getFMeasureName() {
        return fMeasureName;
    }

    public void setFMeasureName(String fMeasureName) {
        this.fMeasureName = fMeasureName;
    }

    public String getFOrderReturnCode() {
        return fOrderReturnCode;
    }

    public void setFOrderReturnCode(String fOrderReturnCode) {
        this.fOrderReturnCode = fOrderReturnCode;
    }

    public String getFRemark() {
        return fRemark;
    }

    public void setFRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public String getFMatID() {
        return fMatID;
    }

    public void setFMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public double getFPrice() {
        return fPrice;
    }

    public void setFPrice(double fPrice) {
        this.fPrice = fPrice;
    }

    public String getFUrl1() {
        return fUrl1;
    }

    public void setFUrl1(String fUrl1) {
        this.fUrl1 = fUrl1;
    }

    public int getFNum() {
        return fNum;
    }

    public void setFNum(int fNum) {
        this.fNum = fNum;
    }

    public String getFMatColorID() {
        return fMatColorID;
    }

    public void setFMatColorID(String fMatColorID) {
        this.fMatColorID = fMatColorID;
    }

    public int getFIsCheck() {
        return fIsCheck;
    }

    public void setFIsCheck(int fIsCheck) {
        this.fIsCheck = fIsCheck;
    }

    public String getFMatColorName() {
        return fMatColorName;
    }

    public void setFMatColorName(String fMatColorName) {
        this.fMatColorName = fMatColorName;
    }

    public String getFUrl2() {
        return fUrl2;
    }

    public void setFUrl2(String fUrl2) {
        this.fUrl2 = fUrl2;
    }

    public String getFMatName() {
        return fMatName;
    }

    public void setFMatName(String fMatName) {
        this.fMatName = fMatName;
    }

    public String getFOrderReturnID() {
        return fOrderReturnID;
    }

    public void setFOrderReturnID(String fOrderReturnID) {
        this.fOrderReturnID = fOrderReturnID;
    }

    public double getFAmount() {
        return fAmount;
    }

    public void setFAmount(double fAmount) {
        this.fAmount = fAmount;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public String getFCreateTime() {
        return fCreateTime;
    }

    public void setFCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public String getFMatCode() {
        return fMatCode;
    }

    public void setFMatCode(String fMatCode) {
        this.fMatCode = fMatCode;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads. A new field must be added at the same
     * position in both, and flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fMeasureName);
        dest.writeString(fOrderReturnCode);
        dest.writeString(fRemark);
        dest.writeString(fMatID);
        // The first double written. It must stay fifth so the constructor's readDouble picks it
        // up.
        dest.writeDouble(fPrice);
        dest.writeString(fUrl1);
        dest.writeString(fMainUrl);
        dest.writeInt(fNum);
        dest.writeString(fMatColorID);
        dest.writeInt(fIsCheck);
        dest.writeString(fMatColorName);
        dest.writeString(fUrl2);
        dest.writeString(fMatName);
        dest.writeString(fOrderReturnID);
        // The second double, read back into fAmount after fOrderReturnID.
        dest.writeDouble(fAmount);
        dest.writeString(fUserID);
        dest.writeString(fCreateTime);
        dest.writeString(fMatCode);
    }
}
