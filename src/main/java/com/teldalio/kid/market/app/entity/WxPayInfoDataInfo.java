/*
 * Bundles a nested PayInfoBean with a price and an order id, and makes the bundle parcelable. The
 * nested object is written with writeParcelable, which records its class name before its contents.
 * It is read back with readParcelable, which uses PayInfoBean's class loader to resolve that name
 * before the two strings are read in the same order.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WxPayInfoDataInfo implements Parcelable{

    private PayInfoBean pay_info;
    private String price;
    private String order_id;

    public PayInfoBean getPay_info() {
        return pay_info;
    }

    public void setPay_info(PayInfoBean pay_info) {
        this.pay_info = pay_info;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on so that the nested object is written under the same
        // conditions. A null pay_info is written as a null marker.
        dest.writeParcelable(this.pay_info, flags);
        dest.writeString(this.price);
        dest.writeString(this.order_id);
    }

    public WxPayInfoDataInfo() {
    }

    protected WxPayInfoDataInfo(Parcel in) {
        // Returns null if a null marker was written. Otherwise it rebuilds the object through the
        // CREATOR of the class named in the Parcel.
        this.pay_info = in.readParcelable(PayInfoBean.class.getClassLoader());
        this.price = in.readString();
        this.order_id = in.readString();
    }

    public static final Parcelable.Creator<WxPayInfoDataInfo> CREATOR = new Parcelable.Creator<WxPayInfoDataInfo>() {
        @Override
        public WxPayInfoDataInfo createFromParcel(Parcel source) {
            return new WxPayInfoDataInfo(source);
        }

        @Override
        public WxPayInfoDataInfo[] newArray(int size) {
            return new WxPayInfoDataInfo[size];
        }
    };
}
