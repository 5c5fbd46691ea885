/*
 * Parcelable payment payload with three String fields: the payment info, the price and the order
 * id. writeToParcel writes them in that order, and the Parcel constructor reads them back in the
 * same order. The price is kept as a String and is never parsed here.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AliPayInfoDataInfo implements Parcelable {
    /**
     * pay_info : 加密信息
     * price : 100
     * order_id : asd81234e1234e12341
     */

    private String pay_info;
    private String price;
    private String order_id;

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    /**
     * Reads pay_info, price and order_id in the order writeToParcel writes them; swapping two
     * reads would silently exchange the String values.
     */
    protected AliPayInfoDataInfo(Parcel in) {
        pay_info = in.readString();
        price = in.readString();
        order_id = in.readString();
    }

    public AliPayInfoDataInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_info);
        dest.writeString(price);
        dest.writeString(order_id);
    }

    @Override
    public int describeContents() {
        return 0;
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

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<AliPayInfoDataInfo> CREATOR = new Creator<AliPayInfoDataInfo>() {
        @Override
        public AliPayInfoDataInfo createFromParcel(Parcel in) {
            return new AliPayInfoDataInfo(in);
        }

        @Override
        public AliPayInfoDataInfo[] newArray(int size) {
            return new AliPayInfoDataInfo[size];
        }
    };
}
