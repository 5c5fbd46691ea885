/*
 * Holds the five text fields of a withdrawal application (user name, alipay account, ID number and
 * two ID image URLs) and passes them between Android components as a Parcelable. The field order
 * in writeToParcel matches the Parcel constructor, which CREATOR calls when unmarshalling.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyWithdrawalModel implements Parcelable {

    private String userName;
    private String alipay;
    private String idno;
    private String idAUrl;
    private String idBUrl;

    /**
     * Stores the arguments as given; nulls are kept and survive parceling, since Parcel writes and
     * reads a null string as null.
     */
    public ApplyWithdrawalModel(String userName, String alipay, String idno, String idAUrl, String idBUrl) {
        this.userName = userName;
        this.alipay = alipay;
        this.idno = idno;
        this.idAUrl = idAUrl;
        this.idBUrl = idBUrl;
    }

    public ApplyWithdrawalModel() {
    }

    /**
     * The reading order must mirror writeToParcel string for string; swapping two lines here would
     * silently exchange values such as alipay and idno.
     */
    protected ApplyWithdrawalModel(Parcel in) {
        userName = in.readString();
        alipay = in.readString();
        idno = in.readString();
        idAUrl = in.readString();
        idBUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(alipay);
        dest.writeString(idno);
        dest.writeString(idAUrl);
        dest.writeString(idBUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel rebuild instances and typed arrays; newArray only allocates, leaving every slot
     * null.
     */
    public static final Creator<ApplyWithdrawalModel> CREATOR = new Creator<ApplyWithdrawalModel>() {
        @Override
        public ApplyWithdrawalModel createFromParcel(Parcel in) {
            return new ApplyWithdrawalModel(in);
        }

        @Override
        public ApplyWithdrawalModel[] newArray(int size) {
            return new ApplyWithdrawalModel[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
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
