/*
 * Holds one color line of an order detail, with IDs, a count and a color type name, and can be
 * passed through Android Parcels. writeToParcel and the Parcel constructor must use the same field
 * order. CREATOR rebuilds single instances and arrays.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * colors 对应的数据模型类
 */
public class OrderDetailColorModel implements Parcelable {
    private String fOrderDetailColorID;
    private String fOrderDetailID;
    /**
     * Boxed Integer, so an unknown count stays null rather than becoming 0.
     */
    private Integer fNum;

    private String fMatColorID;
    private String fColorTypeName;


    public String getfOrderDetailColorID() {
        return fOrderDetailColorID;
    }

    public void setfOrderDetailColorID(String fOrderDetailColorID) {
        this.fOrderDetailColorID = fOrderDetailColorID;
    }

    public String getfOrderDetailID() {
        return fOrderDetailID;
    }

    public void setfOrderDetailID(String fOrderDetailID) {
        this.fOrderDetailID = fOrderDetailID;
    }

    public Integer getfNum() {
        return fNum;
    }

    public void setfNum(Integer fNum) {
        this.fNum = fNum;
    }

    public String getfMatColorID() {
        return fMatColorID;
    }

    public void setfMatColorID(String fMatColorID) {
        this.fMatColorID = fMatColorID;
    }

    public String getfColorTypeName() {
        return fColorTypeName;
    }

    public void setfColorTypeName(String fColorTypeName) {
        this.fColorTypeName = fColorTypeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fOrderDetailColorID);
        dest.writeString(this.fOrderDetailID);
        // writeValue is used instead of writeInt because it accepts the boxed value, null
        // included. writeInt would unbox fNum and throw on null.
        dest.writeValue(this.fNum);
        dest.writeString(this.fMatColorID);
        dest.writeString(this.fColorTypeName);
    }

    public OrderDetailColorModel() {
    }

    /**
     * Reads fOrderDetailColorID, fOrderDetailID, fNum, fMatColorID, then fColorTypeName, exactly
     * as written. Moving any line would put a value into the wrong field or misread the parcel.
     */
    protected OrderDetailColorModel(Parcel in) {
        this.fOrderDetailColorID = in.readString();
        this.fOrderDetailID = in.readString();
        // readValue returns Object, hence the cast. A written 4 comes back as Integer 4, and a
        // written null comes back as null.
        this.fNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.fMatColorID = in.readString();
        this.fColorTypeName = in.readString();
    }

    public static final Creator<OrderDetailColorModel> CREATOR = new Creator<OrderDetailColorModel>() {
        @Override
        public OrderDetailColorModel createFromParcel(Parcel source) {
            return new OrderDetailColorModel(source);
        }

        @Override
        public OrderDetailColorModel[] newArray(int size) {
            return new OrderDetailColorModel[size];
        }
    };
}
