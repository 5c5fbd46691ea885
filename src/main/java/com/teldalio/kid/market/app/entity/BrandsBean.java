/*
 * Groups a brand name and ID with a list of DetailListBean entries and moves all three across
 * Android components as a Parcelable. The list is parceled element by element through
 * DetailListBean.CREATOR, so DetailListBean must itself be Parcelable.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BrandsBean implements Parcelable {

    private String fBrandName;
    private String fMatBrandID;
    private List<DetailListBean> detailList;

    protected BrandsBean(Parcel in) {
        fBrandName = in.readString();
        fMatBrandID = in.readString();
        // A list written as null comes back null rather than empty, because writeTypedList marks a
        // null list and createTypedArrayList returns null for that mark.
        detailList = in.createTypedArrayList(DetailListBean.CREATOR);
    }

    public BrandsBean() {
    }

    public static final Creator<BrandsBean> CREATOR = new Creator<BrandsBean>() {
        @Override
        public BrandsBean createFromParcel(Parcel in) {
            return new BrandsBean(in);
        }

        @Override
        public BrandsBean[] newArray(int size) {
            return new BrandsBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fBrandName);
        dest.writeString(fMatBrandID);
        dest.writeTypedList(detailList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFBrandName() {
        return fBrandName;
    }

    public void setFBrandName(String fBrandName) {
        this.fBrandName = fBrandName;
    }

    public String getFMatBrandID() {
        return fMatBrandID;
    }

    public void setFMatBrandID(String fMatBrandID) {
        this.fMatBrandID = fMatBrandID;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDetailList.
     */
    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

}
