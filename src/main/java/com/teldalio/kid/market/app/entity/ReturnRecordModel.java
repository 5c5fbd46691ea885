/*
 * Carries one return record, all as strings except the integer check flag, and lets Android move
 * it between components through a Parcel. The Parcel constructor rebuilds an object and
 * writeToParcel flattens one. CREATOR is how the platform reaches that constructor. Both must
 * handle the same fields, in the same order and with the same types. fMeasureName goes third in
 * both, right after fCreateTime, even though it is declared last. It has no accessor here, so it
 * only gets a value from a Parcel.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnRecordModel implements Parcelable {

    private String fAmount;
    private String fCreateTime;
    /**
     * The only non-string field. It defaults to 0, and it must be parceled with writeInt and
     * readInt rather than the string calls.
     */
    private int fIsCheck;
    private String fMatCode;
    private String fMatColorID;
    private String fMatColorName;
    private String fMatID;
    private String fMeasureDetailID;
    private String fMeasureDetailName;
    private String fNum;
    private String fOrderReturnID;
    private String fPrice;
    private String fRemark;
    private String fUrl1;
    private String fUrl2;
    private String fUserID;
    private String fMeasureName;


    /**
     * Leaves every string null and fIsCheck at 0, for code that fills the object through its
     * setters.
     */
    public ReturnRecordModel() {

    }

    /**
     * A Parcel stores values without names, so this sequence must mirror writeToParcel exactly.
     * One read out of place makes every later field take its neighbour's value, and the int read
     * can consume string data.
     */
    protected ReturnRecordModel(Parcel in) {
        fAmount = in.readString();
        fCreateTime = in.readString();
        // Read third, matching its write position, not its declaration position.
        fMeasureName = in.readString();
        // Paired with the single writeInt in writeToParcel. Using readString here would misalign
        // all the fields after it.
        fIsCheck = in.readInt();
        fMatCode = in.readString();
        fMatColorID = in.readString();
        fMatColorName = in.readString();
        fMatID = in.readString();
        fMeasureDetailID = in.readString();
        fMeasureDetailName = in.readString();
        fNum = in.readString();
        fOrderReturnID = in.readString();
        fPrice = in.readString();
        fRemark = in.readString();
        fUrl1 = in.readString();
        fUrl2 = in.readString();
        fUserID = in.readString();
    }

    /**
     * Parcelable needs a public static final field with exactly this name. The platform calls
     * createFromParcel to rebuild one object and newArray to allocate a typed array, whose slots
     * start null.
     */
    public static final Creator<ReturnRecordModel> CREATOR = new Creator<ReturnRecordModel>() {
        @Override
        public ReturnRecordModel createFromParcel(Parcel in) {
            return new ReturnRecordModel(in);
        }

        @Override
        public ReturnRecordModel[] newArray(int size) {
            return new ReturnRecordModel[size];
        }
    };

    public String getFAmount() {
        return fAmount;
    }

    public void setFAmount(String fAmount) {
        this.fAmount = fAmount;
    }

    public String getFCreateTime() {
        return fCreateTime;
    }

    public void setFCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public int getFIsCheck() {
        return fIsCheck;
    }

    public void setFIsCheck(int fIsCheck) {
        this.fIsCheck = fIsCheck;
    }

    public String getFMatCode() {
        return fMatCode;
    }

    public void setFMatCode(String fMatCode) {
        this.fMatCode = fMatCode;
    }

    public String getFMatColorID() {
        return fMatColorID;
    }

    public void setFMatColorID(String fMatColorID) {
        this.fMatColorID = fMatColorID;
    }

    public String getFMatColorName() {
        return fMatColorName;
    }

    public void setFMatColorName(String fMatColorName) {
        this.fMatColorName = fMatColorName;
    }

    public String getFMatID() {
        return fMatID;
    }

    public void setFMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public String getFMeasureDetailID() {
        return fMeasureDetailID;
    }

    public void setFMeasureDetailID(String fMeasureDetailID) {
        this.fMeasureDetailID = fMeasureDetailID;
    }

    public String getFMeasureDetailName() {
        return fMeasureDetailName;
    }

    public void setFMeasureDetailName(String fMeasureDetailName) {
        this.fMeasureDetailName = fMeasureDetailName;
    }

    public String getFNum() {
        return fNum;
    }

    public void setFNum(String fNum) {
        this.fNum = fNum;
    }

    public String getFOrderReturnID() {
        return fOrderReturnID;
    }

    public void setFOrderReturnID(String fOrderReturnID) {
        this.fOrderReturnID = fOrderReturnID;
    }

    public String getFPrice() {
        return fPrice;
    }

    public void setFPrice(String fPrice) {
        this.fPrice = fPrice;
    }

    public String getFRemark() {
        return fRemark;
    }

    public void setFRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public String getFUrl1() {
        return fUrl1;
    }

    public void setFUrl1(String fUrl1) {
        this.fUrl1 = fUrl1;
    }

    public String getFUrl2() {
        return fUrl2;
    }

    public void setFUrl2(String fUrl2) {
        this.fUrl2 = fUrl2;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. Any new field must be written here and read in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fAmount);
        dest.writeString(fCreateTime);
        // Written third, so that the constructor's third read lands in fMeasureName.
        dest.writeString(fMeasureName);
        dest.writeInt(fIsCheck);
        dest.writeString(fMatCode);
        dest.writeString(fMatColorID);
        dest.writeString(fMatColorName);
        dest.writeString(fMatID);
        dest.writeString(fMeasureDetailID);
        dest.writeString(fMeasureDetailName);
        dest.writeString(fNum);
        dest.writeString(fOrderReturnID);
        dest.writeString(fPrice);
        dest.writeString(fRemark);
        dest.writeString(fUrl1);
        dest.writeString(fUrl2);
        dest.writeString(fUserID);
    }
}
