/*
 * Groups a list of GoodsColorModel cart entries under a brand name and a brand id, and makes the
 * whole group parcelable. Both writeToParcel and the Parcel constructor follow the same order:
 * name, id, list. The list's elements are rebuilt through GoodsColorModel.CREATOR.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShoppingCartModel implements Parcelable {

    private String fBrandName;
    private String fMatBrandID;
    private List<GoodsColorModel> carts;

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

    public List<GoodsColorModel> getCarts() {
        return carts;
    }

    public void setCarts(List<GoodsColorModel> carts) {
        this.carts = carts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fBrandName);
        dest.writeString(this.fMatBrandID);
        // Writes the list length followed by each element. A null list is written as length -1,
        // and createTypedArrayList turns that back into null.
        dest.writeTypedList(this.carts);
    }

    public ShoppingCartModel() {
    }

    protected ShoppingCartModel(Parcel in) {
        this.fBrandName = in.readString();
        this.fMatBrandID = in.readString();
        // Builds a new ArrayList, so the rebuilt list is not the same instance as the one that was
        // written.
        this.carts = in.createTypedArrayList(GoodsColorModel.CREATOR);
    }

    public static final Creator<ShoppingCartModel> CREATOR = new Creator<ShoppingCartModel>() {
        @Override
        public ShoppingCartModel createFromParcel(Parcel source) {
            return new ShoppingCartModel(source);
        }

        @Override
        public ShoppingCartModel[] newArray(int size) {
            return new ShoppingCartModel[size];
        }
    };
}
