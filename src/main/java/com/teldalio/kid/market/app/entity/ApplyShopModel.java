/*
 * Holds the five text fields of a shop application (user name, shop name, ID number and two ID
 * image URLs) and carries them across Android components as a Parcelable. writeToParcel and the
 * Parcel constructor, reached through CREATOR, move the fields in one fixed order, so the two must
 * change together.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyShopModel implements Parcelable {

    private String userName;
    private String shopname;
    private String idno;
    private String idAUrl;
    private String idBUrl;

    public ApplyShopModel(String userName, String shopname, String idno, String idAUrl, String idBUrl) {
        this.userName = userName;
        this.shopname = shopname;
        this.idno = idno;
        this.idAUrl = idAUrl;
        this.idBUrl = idBUrl;
    }

    public ApplyShopModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added or moved on
     * only one side shifts every later string into the wrong field.
     */
    protected ApplyShopModel(Parcel in) {
        userName = in.readString();
        shopname = in.readString();
        idno = in.readString();
        idAUrl = in.readString();
        idBUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(shopname);
        dest.writeString(idno);
        dest.writeString(idAUrl);
        dest.writeString(idBUrl);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Parcel looks up to rebuild BrandModel instances; newArray
     * returns an array of nulls.
     */
    public static final Creator<ApplyShopModel> CREATOR = new Creator<ApplyShopModel>() {
        @Override
        public ApplyShopModel createFromParcel(Parcel in) {
            return new ApplyShopModel(in);
        }

        @Override
        public ApplyShopModel[] newArray(int size) {
            return new ApplyShopModel[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns shopname, not a separate field; getAlipay and setAlipay are the only accessors for
     * the shop name.
     */
    public String getAlipay() {
        return shopname;
    }

    public void setAlipay(String alipay) {
        this.shopname = alipay;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getIdAUrl() {
        return idAUrl;
    }

    public void setIdAUrl(String idAUrl) {
        this.idAUrl = idAUrl;
    }

    public String getIdBUrl() {
        return idBUrl;
    }

    public void setIdBUrl(String idBUrl) {
        this.idBUrl = idBUrl;
    }
}
