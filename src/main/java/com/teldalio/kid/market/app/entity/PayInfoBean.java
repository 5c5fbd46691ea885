/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip always produces an empty instance.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信支付的调起参数（WxPayInfoDataInfo.pay_info）。内容没有被读取，只随外层对象一起传递。
 */
public class PayInfoBean implements Parcelable {

    public PayInfoBean() {
    }

    /**
     * Reads nothing, which matches the empty writeToParcel. If fields are added, both methods must
     * change together and keep the same order.
     */
    protected PayInfoBean(Parcel in) {
    }

    public static final Creator<PayInfoBean> CREATOR = new Creator<PayInfoBean>() {
        @Override
        public PayInfoBean createFromParcel(Parcel in) {
            return new PayInfoBean(in);
        }

        @Override
        public PayInfoBean[] newArray(int size) {
            return new PayInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
