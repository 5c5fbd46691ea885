/*
 * Holds one detail line: brand, color, material and measure names and IDs, order and order-detail
 * IDs, a URL, a price and a list of ColorListBean entries. The Parcel constructor and
 * writeToParcel move the eleven scalar fields and then the color list in one shared order. The
 * list goes through ColorListBean's own CREATOR and writeToParcel, so that class must keep its own
 * read and write order matched as well.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DetailListBean implements Parcelable{

    private String fBrandName;
    private String fColorName;
    private String fMatBrandID;
    private String fMatCode;
    private String fMatID;
    private String fMatName;
    private String fMeasureName;
    private String fOrderDetailID;
    private String fOrderID;
    private double fPrice;
    private String fUrl;

    public String getfUrl() {
        return fUrl;
    }

    public void setfUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    private List<ColorListBean> colorList;

    /**
     * Reads ten strings ending with fUrl, then fPrice as a double, then the color list. fUrl comes
     * right after fOrderID here even though fPrice is declared before it, because only the
     * writeToParcel order counts.
     */
    protected DetailListBean(Parcel in) {
        fBrandName = in.readString();
        fColorName = in.readString();
        fMatBrandID = in.readString();
        fMatCode = in.readString();
        fMatID = in.readString();
        fMatName = in.readString();
        fMeasureName = in.readString();
        fOrderDetailID = in.readString();
        fOrderID = in.readString();
        fUrl=in.readString();
        fPrice=in.readDouble();
        // createTypedArrayList calls ColorListBean.CREATOR once per element, and a null list
        // written by writeTypedList comes back as null.
        colorList = in.createTypedArrayList(ColorListBean.CREATOR);
    }

    public static final Creator<DetailListBean> CREATOR = new Creator<DetailListBean>() {
        @Override
        public DetailListBean createFromParcel(Parcel in) {
            return new DetailListBean(in);
        }

        @Override
        public DetailListBean[] newArray(int size) {
            return new DetailListBean[size];
        }
    };

    public DetailListBean() {
    }

    public String getFBrandName() {
        return fBrandName;
    }

    public void setFBrandName(String fBrandName) {
        this.fBrandName = fBrandName;
    }

    public String getFColorName() {
        return fColorName;
    }

    public void setFColorName(String fColorName) {
        this.fColorName = fColorName;
    }

    public String getFMatBrandID() {
        return fMatBrandID;
    }

    public void setFMatBrandID(String fMatBrandID) {
        this.fMatBrandID = fMatBrandID;
    }

    public String getFMatCode() {
        return fMatCode;
    }

    public void setFMatCode(String fMatCode) {
        this.fMatCode = fMatCode;
    }

    public String getFMatID() {
        return fMatID;
    }

    public void setFMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public String getFMatName() {
        return fMatName;
    }

    public void setFMatName(String fMatName) {
        this.fMatName = fMatName;
    }

    public String getFMeasureName() {
        return fMeasureName;
    }

    public void setFMeasureName(String fMeasureName) {
        this.fMeasureName = fMeasureName;
    }

    public String getFOrderDetailID() {
        return fOrderDetailID;
    }

    public void setFOrderDetailID(String fOrderDetailID) {
        this.fOrderDetailID = fOrderDetailID;
    }

    public String getFOrderID() {
        return fOrderID;
    }

    public void setFOrderID(String fOrderID) {
        this.fOrderID = fOrderID;
    }

    /**
     * Returns the stored price as is, unlike the cart item's getFPrice, which can replace it with
     * a special price.
     */
    public double getFPrice() {
        return fPrice;
    }

    public void setFPrice(double fPrice) {
        this.fPrice = fPrice;
    }

    public List<ColorListBean> getColorList() {
        return colorList;
    }

    public void setColorList(List<ColorListBean> colorList) {
        this.colorList = colorList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads: ten strings, then fPrice, then
     * colorList. Changing one side without the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fBrandName);
        dest.writeString(fColorName);
        dest.writeString(fMatBrandID);
        dest.writeString(fMatCode);
        dest.writeString(fMatID);
        dest.writeString(fMatName);
        dest.writeString(fMeasureName);
        dest.writeString(fOrderDetailID);
        dest.writeString(fOrderID);
        dest.writeString(fUrl);
        dest.writeDouble(fPrice);
        dest.writeTypedList(colorList);
    }
}
