/*
 * Holds one shopping-cart line as eleven strings plus a checked flag, and moves it between Android
 * components through a Parcel. writeToParcel and the Parcel constructor must handle the twelve
 * fields in the same order, because a Parcel stores values by position with no names. CREATOR is
 * the entry point the platform calls to rebuild an instance or to allocate an array of them.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShoppingCartListInfoDataInfo implements Parcelable {

    private String goods_name;
    private String spec_key;
    private String original_img;
    /**
     * Prices, counts and stock are held as strings, so callers must parse them before doing
     * arithmetic. Every string field is null until it is set, or until a null is read back from a
     * Parcel.
     */
    private String goods_price;
    private String goods_id;
    private String goods_num;
    private String spec_key_name;
    private String goods_fee;
    private String id;
    private String store_count;
    /**
     * The only non-string field. It is written as one byte so that it fits the positional Parcel
     * layout.
     */
    private boolean isChecked;
    /**
     * Kept as a string rather than a boolean. It is the last value written and read, after the
     * checked byte.
     */
    private String  is_customized;

    public String getIs_customized() {
        return is_customized;
    }

    public void setIs_customized(String is_customized) {
        this.is_customized = is_customized;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSpec_key() {
        return spec_key;
    }

    public void setSpec_key(String spec_key) {
        this.spec_key = spec_key;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getSpec_key_name() {
        return spec_key_name;
    }

    public void setSpec_key_name(String spec_key_name) {
        this.spec_key_name = spec_key_name;
    }

    public String getGoods_fee() {
        return goods_fee;
    }

    public void setGoods_fee(String goods_fee) {
        this.goods_fee = goods_fee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_count() {
        return store_count;
    }

    public void setStore_count(String store_count) {
        this.store_count = store_count;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_name);
        dest.writeString(this.spec_key);
        dest.writeString(this.original_img);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_num);
        dest.writeString(this.spec_key_name);
        dest.writeString(this.goods_fee);
        dest.writeString(this.id);
        dest.writeString(this.store_count);
        // Writes 1 for true and 0 for false. The reader treats any nonzero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.is_customized);
    }

    /**
     * Leaves every string null and isChecked false.
     */
    public ShoppingCartListInfoDataInfo() {
    }

    /**
     * Reads in exactly the write order. Swapping two readString calls would not fail: it would
     * silently put, for example, the price into the id field, since both are strings.
     */
    protected ShoppingCartListInfoDataInfo(Parcel in) {
        this.goods_name = in.readString();
        this.spec_key = in.readString();
        this.original_img = in.readString();
        this.goods_price = in.readString();
        this.goods_id = in.readString();
        this.goods_num = in.readString();
        this.spec_key_name = in.readString();
        this.goods_fee = in.readString();
        this.id = in.readString();
        this.store_count = in.readString();
        this.isChecked = in.readByte() != 0;
        this.is_customized = in.readString();
    }

    /**
     * Used by the platform, and by typed-list helpers, to turn Parcel data back into this class.
     */
    public static final Creator<ShoppingCartListInfoDataInfo> CREATOR = new Creator<ShoppingCartListInfoDataInfo>() {
        @Override
        public ShoppingCartListInfoDataInfo createFromParcel(Parcel source) {
            return new ShoppingCartListInfoDataInfo(source);
        }

        @Override
        public ShoppingCartListInfoDataInfo[] newArray(int size) {
            // Returns an array of the given size filled with nulls.
            return new ShoppingCartListInfoDataInfo[size];
        }
    };
}
