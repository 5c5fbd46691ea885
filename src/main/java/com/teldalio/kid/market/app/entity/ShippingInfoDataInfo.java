/*
 * Carries four fee values as strings and passes them between Android components through a Parcel.
 * The protected constructor reads postFee, poStringsFee, goodsFee and payables in the order that
 * writeToParcel writes them. CREATOR is the entry point the platform uses to rebuild an instance.
 * No arithmetic here links payables to the other fees.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShippingInfoDataInfo implements Parcelable {

    private String postFee;
    private String poStringsFee;
    private String goodsFee;
    private String payables;

    /**
     * The reads must keep writeToParcel's order, because a Parcel has no field names. Swapping two
     * reads silently exchanges those two fee values.
     */
    protected ShippingInfoDataInfo(Parcel in) {
        postFee = in.readString();
        poStringsFee = in.readString();
        goodsFee = in.readString();
        payables = in.readString();
    }

    /**
     * Must stay public static final and named CREATOR for the platform to find it. newArray
     * returns an array of nulls.
     */
    public static final Creator<ShippingInfoDataInfo> CREATOR = new Creator<ShippingInfoDataInfo>() {
        @Override
        public ShippingInfoDataInfo createFromParcel(Parcel in) {
            return new ShippingInfoDataInfo(in);
        }

        @Override
        public ShippingInfoDataInfo[] newArray(int size) {
            return new ShippingInfoDataInfo[size];
        }
    };

    /**
     * Leaves all four fees null, for filling through setters.
     */
    public ShippingInfoDataInfo() {

    }

    /**
     * Writes the four strings in the same order the constructor reads them, and ignores flags. A
     * new fee field must be added in both places at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postFee);
        dest.writeString(poStringsFee);
        dest.writeString(goodsFee);
        dest.writeString(payables);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getPostFee() {
        return postFee;
    }

    public void setPostFee(String postFee) {
        this.postFee = postFee;
    }

    public String getPoStringsFee() {
        return poStringsFee;
    }

    public void setPoStringsFee(String poStringsFee) {
        this.poStringsFee = poStringsFee;
    }

    public String getGoodsFee() {
        return goodsFee;
    }

    public void setGoodsFee(String goodsFee) {
        this.goodsFee = goodsFee;
    }

    public String getPayables() {
        return payables;
    }

    public void setPayables(String payables) {
        this.payables = payables;
    }
}
