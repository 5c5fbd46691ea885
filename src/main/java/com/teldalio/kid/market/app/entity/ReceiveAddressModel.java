/*
 * Address record that can be passed between Android components as a Parcelable: writeToParcel
 * flattens the twelve fields into a Parcel, and CREATOR rebuilds an object through the protected
 * Parcel constructor. That round trip depends on both methods handling the fields in the same
 * order with the same types: eleven strings, plus the int fIsDefault in sixth place. The remaining
 * members are plain accessors with no validation.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiveAddressModel implements Parcelable {

    private String fCityCode;
    private String fCityName;
    private String fDetailsAddress;
    private String fDistrictCode;
    private String fDistrictName;
    /**
     * Stored as an int rather than a boolean and written with writeInt, so that it matches the
     * readInt call in the Parcel constructor.
     */
    private int fIsDefault;
    private String fMobile;
    private String fProviceCode;
    private String fProviceName;
    private String fReceiveAddressID;
    private String fReceiverName;
    private String fUserID;

    /**
     * Reads values in exactly the order writeToParcel writes them; Parcel data carries no field
     * names, so inserting, removing or reordering a line on only one side shifts every later value
     * into the wrong field.
     */
    protected ReceiveAddressModel(Parcel in) {
        fCityCode = in.readString();
        fCityName = in.readString();
        fDetailsAddress = in.readString();
        fDistrictCode = in.readString();
        fDistrictName = in.readString();
        fIsDefault = in.readInt();
        fMobile = in.readString();
        fProviceCode = in.readString();
        fProviceName = in.readString();
        fReceiveAddressID = in.readString();
        fReceiverName = in.readString();
        fUserID = in.readString();
    }

    /**
     * Empty constructor for building an address field by field; all strings start null and
     * fIsDefault starts at 0.
     */
    public ReceiveAddressModel() {
    }

    public String getFCityCode() {
        return fCityCode;
    }

    public void setFCityCode(String fCityCode) {
        this.fCityCode = fCityCode;
    }

    public String getFCityName() {
        return fCityName;
    }

    public void setFCityName(String fCityName) {
        this.fCityName = fCityName;
    }

    public String getFDetailsAddress() {
        return fDetailsAddress;
    }

    public void setFDetailsAddress(String fDetailsAddress) {
        this.fDetailsAddress = fDetailsAddress;
    }

    public String getFDistrictCode() {
        return fDistrictCode;
    }

    public void setFDistrictCode(String fDistrictCode) {
        this.fDistrictCode = fDistrictCode;
    }

    public String getFDistrictName() {
        return fDistrictName;
    }

    public void setFDistrictName(String fDistrictName) {
        this.fDistrictName = fDistrictName;
    }

    public int getFIsDefault() {
        return fIsDefault;
    }

    public void setFIsDefault(int fIsDefault) {
        this.fIsDefault = fIsDefault;
    }

    public String getFMobile() {
        return fMobile;
    }

    public void setFMobile(String fMobile) {
        this.fMobile = fMobile;
    }

    public String getFProviceCode() {
        return fProviceCode;
    }

    public void setFProviceCode(String fProviceCode) {
        this.fProviceCode = fProviceCode;
    }

    public String getFProviceName() {
        return fProviceName;
    }

    public void setFProviceName(String fProviceName) {
        this.fProviceName = fProviceName;
    }

    public String getFReceiveAddressID() {
        return fReceiveAddressID;
    }

    public void setFReceiveAddressID(String fReceiveAddressID) {
        this.fReceiveAddressID = fReceiveAddressID;
    }

    public String getFReceiverName() {
        return fReceiverName;
    }

    public void setFReceiverName(String fReceiverName) {
        this.fReceiverName = fReceiverName;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class; createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ReceiveAddressModel> CREATOR = new Creator<ReceiveAddressModel>() {
        @Override
        public ReceiveAddressModel createFromParcel(Parcel in) {
            return new ReceiveAddressModel(in);
        }

        @Override
        public ReceiveAddressModel[] newArray(int size) {
            return new ReceiveAddressModel[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; null strings are written as null, and readString returns null
     * for them on the reading side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fCityCode);
        parcel.writeString(fCityName);
        parcel.writeString(fDetailsAddress);
        parcel.writeString(fDistrictCode);
        parcel.writeString(fDistrictName);
        parcel.writeInt(fIsDefault);
        parcel.writeString(fMobile);
        parcel.writeString(fProviceCode);
        parcel.writeString(fProviceName);
        parcel.writeString(fReceiveAddressID);
        parcel.writeString(fReceiverName);
        parcel.writeString(fUserID);
    }
}
