/*
 * Describes one size entry of a goods item, with detail, size and size-type IDs, a type value and
 * a sort order. It also holds UI-side state: a checked flag, an int type and a user-entered count.
 * It implements Parcelable, and the Parcel constructor and writeToParcel share one order of eight
 * values, so this UI state travels with the descriptive fields.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsMeasuresModel implements Parcelable {
    /**
     * fMeasureDetailID : 尺码明细id
     * fMeasureID : 尺码id
     * fMeasureTypeID : 尺码类型ID
     * fMeasureTypeValue : 尺码类型值
     * fSeq : 排序
     */

    private String fMeasureDetailID;
    private String fMeasureID;
    private String fMeasureTypeID;
    private String fMeasureTypeValue;
    private int fSeq;
    /**
     * isChecked, type and editNum are not in the listing above, but they are parcelled like the
     * other fields.
     */
    private boolean isChecked;

    /**
     * Reads the four strings, then fSeq, the checked byte, type and editNum, matching
     * writeToParcel. Any change to one method must be mirrored in the other.
     */
    protected GoodsMeasuresModel(Parcel in) {
        fMeasureDetailID = in.readString();
        fMeasureID = in.readString();
        fMeasureTypeID = in.readString();
        fMeasureTypeValue = in.readString();
        fSeq = in.readInt();
        // One byte holds the flag, and any nonzero value reads back as true.
        isChecked = in.readByte() != 0;
        type = in.readInt();
        editNum = in.readInt();
    }

    public static final Creator<GoodsMeasuresModel> CREATOR = new Creator<GoodsMeasuresModel>() {
        @Override
        public GoodsMeasuresModel createFromParcel(Parcel in) {
            return new GoodsMeasuresModel(in);
        }

        @Override
        public GoodsMeasuresModel[] newArray(int size) {
            return new GoodsMeasuresModel[size];
        }
    };

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * This class only stores, sets and parcels type, and gives its values no meaning.
     */
    private int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fMeasureDetailID);
        dest.writeString(fMeasureID);
        dest.writeString(fMeasureTypeID);
        dest.writeString(fMeasureTypeValue);
        dest.writeInt(fSeq);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(type);
        dest.writeInt(editNum);
    }

    /**
     * editNum : 自己录入的个数
     */

    private int editNum;


    public int getType() {
        return type;
    }

    /**
     * editNum starts at 0 and has no bounds check, so negative or very large counts are kept as
     * given.
     */
    public int getEditNum() {
        return editNum;
    }

    public void setEditNum(int editNum) {
        this.editNum = editNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GoodsMeasuresModel() {

    }

    public String getFMeasureDetailID() {
        return fMeasureDetailID;
    }

    public void setFMeasureDetailID(String fMeasureDetailID) {
        this.fMeasureDetailID = fMeasureDetailID;
    }

    public String getFMeasureID() {
        return fMeasureID;
    }

    public void setFMeasureID(String fMeasureID) {
        this.fMeasureID = fMeasureID;
    }

    public String getFMeasureTypeID() {
        return fMeasureTypeID;
    }

    public void setFMeasureTypeID(String fMeasureTypeID) {
        this.fMeasureTypeID = fMeasureTypeID;
    }

    public String getFMeasureTypeValue() {
        return fMeasureTypeValue;
    }

    public void setFMeasureTypeValue(String fMeasureTypeValue) {
        this.fMeasureTypeValue = fMeasureTypeValue;
    }

    public int getFSeq() {
        return fSeq;
    }

    public void setFSeq(int fSeq) {
        this.fSeq = fSeq;
    }
}
