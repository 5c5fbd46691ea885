/*
 * Describes one color option of a goods item, with stock figures, an image link, main and deleted
 * markers, and a UI selection state. It implements Parcelable so it can be passed between Android
 * components. The fields are declared in scattered places through the class, but the Parcel
 * constructor and writeToParcel both follow one fixed sequence of thirteen values, and that
 * sequence is the order that matters. Getters and setters only store and return values, with no
 * checks.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsColorModel implements Parcelable {

    /**
     * fSeq : 排序
     * fNum ：总库存
     * fMatID ：面料ID
     * fColorTypeValue ：颜色类型值
     * fMatColorID ： ID
     * fColorTypeID: 颜色类型ID
     */
    private int fSeq;
    private int fNum;
    /**
     * fNumSelect is separate from fNum and is parcelled right after it. This class only stores and
     * returns it.
     */
    private int fNumSelect;

    /**
     * fStockNum is a String, unlike the int fNum, so it is parcelled with writeString.
     */
    private String  fStockNum;
    private String  fUrl;
    /**
     * fIsMain and fIsDelete are ints, not booleans, and they travel as full ints in the parcel.
     */
    private int  fIsMain;

    private int  fIsDelete;

    public String getfStockNum() {
        return fStockNum;
    }

    public void setfStockNum(String fStockNum) {
        this.fStockNum = fStockNum;
    }

    public String getfUrl() {
        return fUrl;
    }

    public void setfUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public int getfIsMain() {
        return fIsMain;
    }

    public void setfIsMain(int fIsMain) {
        this.fIsMain = fIsMain;
    }

    public int getfIsDelete() {
        return fIsDelete;
    }

    public void setfIsDelete(int fIsDelete) {
        this.fIsDelete = fIsDelete;
    }

    public String getfStockDetailID() {
        return fStockDetailID;
    }

    public void setfStockDetailID(String fStockDetailID) {
        this.fStockDetailID = fStockDetailID;
    }

    /**
     * Reads the thirteen values in the same order writeToParcel writes them. A new field must be
     * added at the same position in both methods, or every later value would shift into the wrong
     * field.
     */
    protected GoodsColorModel(Parcel in) {
        fSeq = in.readInt();
        fNum = in.readInt();
        fNumSelect = in.readInt();
        fMatID = in.readString();
        fColorTypeValue = in.readString();
        fStockNum = in.readString();
        fUrl = in.readString();
        fIsMain = in.readInt();
        fIsDelete = in.readInt();
        fStockDetailID = in.readString();
        fMatColorID = in.readString();
        fColorTypeID = in.readString();
        // The selection flag is read last as one byte, and any nonzero value means checked.
        isChecked = in.readByte() != 0;
    }

    public static final Creator<GoodsColorModel> CREATOR = new Creator<GoodsColorModel>() {
        @Override
        public GoodsColorModel createFromParcel(Parcel in) {
            return new GoodsColorModel(in);
        }

        @Override
        public GoodsColorModel[] newArray(int size) {
            return new GoodsColorModel[size];
        }
    };

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * isChecked is declared after its accessors but is still part of the parcel, so a checked
     * state survives being passed in an Intent or Bundle.
     */
    private boolean isChecked;

    public GoodsColorModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fSeq);
        dest.writeInt(fNum);
        dest.writeInt(fNumSelect);
        dest.writeString(fMatID);
        dest.writeString(fColorTypeValue);
        dest.writeString(fStockNum);
        dest.writeString(fUrl);
        dest.writeInt(fIsMain);
        dest.writeInt(fIsDelete);
        dest.writeString(fStockDetailID);
        dest.writeString(fMatColorID);
        dest.writeString(fColorTypeID);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    public int getfNumSelect() {
        return fNumSelect;
    }

    public void setfNumSelect(int fNumSelect) {
        this.fNumSelect = fNumSelect;
    }

    /**
     * fStockDetailID ：库存编号
     */

    private String fMatID,fStockDetailID;

    public int getFNum() {
        return fNum;
    }

    public void setFNum(int fNum) {
        this.fNum = fNum;
    }

    public int getFSeq() {
        return fSeq;
    }

    public void setFSeq(int fSeq) {
        this.fSeq = fSeq;
    }

    public String getFMatID() {
        return fMatID;
    }

    public void setFMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public String getFColorTypeValue() {
        return fColorTypeValue;
    }

    public void setFColorTypeValue(String fColorTypeValue) {
        this.fColorTypeValue = fColorTypeValue;
    }

    private String fColorTypeValue;
    private String fMatColorID;
    private String fColorTypeID;

    public String getFMatColorID() {
        return fMatColorID;
    }

    public void setFMatColorID(String fMatColorID) {
        this.fMatColorID = fMatColorID;
    }

    public String getFColorTypeID() {
        return fColorTypeID;
    }

    public void setFColorTypeID(String fColorTypeID) {
        this.fColorTypeID = fColorTypeID;
    }
}
