/*
 * Parcelable holder for one color entry: a color name, a color ID, a count and two order-detail
 * IDs. It is the element type of DetailListBean.colorList and is rebuilt through CREATOR when that
 * list is read back with createTypedArrayList.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorListBean  implements Parcelable{

    private String fColorTypeName;
    private String fMatColorID;
    private int fNum;
    private String fOrderDetailColorID;
    private String fOrderDetailID;

    /**
     * Reads fColorTypeName and fMatColorID as strings, fNum as an int, then the two ID strings,
     * which is the order writeToParcel uses. Because the int sits between strings, a misplaced
     * read shifts every later field.
     */
    protected ColorListBean(Parcel in) {
        fColorTypeName = in.readString();
        fMatColorID = in.readString();
        fNum = in.readInt();
        fOrderDetailColorID = in.readString();
        fOrderDetailID = in.readString();
    }

    public static final Creator<ColorListBean> CREATOR = new Creator<ColorListBean>() {
        @Override
        public ColorListBean createFromParcel(Parcel in) {
            return new ColorListBean(in);
        }

        @Override
        public ColorListBean[] newArray(int size) {
            return new ColorListBean[size];
        }
    };

    public ColorListBean() {
    }

    public String getFColorTypeName() {
        return fColorTypeName;
    }

    public void setFColorTypeName(String fColorTypeName) {
        this.fColorTypeName = fColorTypeName;
    }

    public String getFMatColorID() {
        return fMatColorID;
    }

    public void setFMatColorID(String fMatColorID) {
        this.fMatColorID = fMatColorID;
    }

    public int getFNum() {
        return fNum;
    }

    public void setFNum(int fNum) {
        this.fNum = fNum;
    }

    public String getFOrderDetailColorID() {
        return fOrderDetailColorID;
    }

    public void setFOrderDetailColorID(String fOrderDetailColorID) {
        this.fOrderDetailColorID = fOrderDetailColorID;
    }

    public String getFOrderDetailID() {
        return fOrderDetailID;
    }

    public void setFOrderDetailID(String fOrderDetailID) {
        this.fOrderDetailID = fOrderDetailID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * fNum is written as an int, so changing its type also means changing readInt in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fColorTypeName);
        dest.writeString(fMatColorID);
        dest.writeInt(fNum);
        dest.writeString(fOrderDetailColorID);
        dest.writeString(fOrderDetailID);
    }
}
