/*
 * Parcelable order record carrying the delivery address, recipient and contact, amounts, freight,
 * delivery and logistics codes, status, item count and a list of brand entries. Its writeToParcel
 * and Parcel constructor handle twenty-one values, and they must stay in the same order.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddOrderModel implements Parcelable {
    private String fAddress;
    private String fPayTime;
    /**
     * fAmount is a double while fTotalAmount is kept as a String; each is parceled with the
     * matching type.
     */
    private double fAmount;
    private String fCreateTime;
    private String fDeliveryID;
    private String fDeliveryName;
    private String fLogisticsCode;
    private String fMobile;
    private String fOrderCode;
    private String fOrderID;
    private int fOrderStatus;
    private String fRecipient;
    private String fRemark;
    private String fSerialCode;
    private String fTitle;
    private String fTotalAmount;
    private String fUserID;
    private String fDeliveryCode;
    private int fMatNum;
    private double freight;
    private List<BrandsBean> brands;

    /**
     * Reads in writeToParcel's order, not in field declaration order: fMatNum comes fourth, right
     * after fAmount. Moving a read in only one of the two methods shifts every later value, for
     * example putting fMatNum's int into the fCreateTime string read.
     */
    protected AddOrderModel(Parcel in) {
        fAddress = in.readString();
        fPayTime = in.readString();
        fAmount = in.readDouble();
        fMatNum = in.readInt();
        fCreateTime = in.readString();
        fDeliveryID = in.readString();
        fDeliveryName = in.readString();
        fLogisticsCode = in.readString();
        fMobile = in.readString();
        fOrderCode = in.readString();
        fOrderID = in.readString();
        fOrderStatus = in.readInt();
        fRecipient = in.readString();
        fRemark = in.readString();
        fSerialCode = in.readString();
        fTitle = in.readString();
        fTotalAmount = in.readString();
        fUserID = in.readString();
        fDeliveryCode = in.readString();
        freight = in.readDouble();
        // Pairs with writeTypedList and uses BrandsBean.CREATOR to rebuild each entry; a list
        // written as null reads back as null.
        brands = in.createTypedArrayList(BrandsBean.CREATOR);
    }

    public AddOrderModel() {
    }

    /**
     * These accessors use a lowercase f after get/set, unlike most others here, so callers must
     * use these exact names.
     */
    public int getfMatNum() {
        return fMatNum;
    }

    public void setfMatNum(int fMatNum) {
        this.fMatNum = fMatNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write's type and position must match the read in the Parcel constructor.
        dest.writeString(fAddress);
        dest.writeString(fPayTime);
        dest.writeDouble(fAmount);
        dest.writeInt(fMatNum);
        dest.writeString(fCreateTime);
        dest.writeString(fDeliveryID);
        dest.writeString(fDeliveryName);
        dest.writeString(fLogisticsCode);
        dest.writeString(fMobile);
        dest.writeString(fOrderCode);
        dest.writeString(fOrderID);
        dest.writeInt(fOrderStatus);
        dest.writeString(fRecipient);
        dest.writeString(fRemark);
        dest.writeString(fSerialCode);
        dest.writeString(fTitle);
        dest.writeString(fTotalAmount);
        dest.writeString(fUserID);
        dest.writeString(fDeliveryCode);
        dest.writeDouble(freight);
        // Writes the brands list through each entry's own parceling, matched by
        // createTypedArrayList on read.
        dest.writeTypedList(brands);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getfDeliveryCode() {
        return fDeliveryCode;
    }

    public void setfDeliveryCode(String fDeliveryCode) {
        this.fDeliveryCode = fDeliveryCode;
    }

    public String getFPayTime() {
        return fPayTime;
    }

    public void setFPayTime(String FPayTime) {
        this.fPayTime = FPayTime;
    }

    public String getFAddress() {
        return fAddress;
    }

    public void setFAddress(String fAddress) {
        this.fAddress = fAddress;
    }

    public double getFAmount() {
        return fAmount;
    }

    public void setFAmount(double fAmount) {
        this.fAmount = fAmount;
    }

    public String getFCreateTime() {
        return fCreateTime;
    }

    public void setFCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public String getFDeliveryID() {
        return fDeliveryID;
    }

    public void setFDeliveryID(String fDeliveryID) {
        this.fDeliveryID = fDeliveryID;
    }

    public String getFDeliveryName() {
        return fDeliveryName;
    }

    public void setFDeliveryName(String fDeliveryName) {
        this.fDeliveryName = fDeliveryName;
    }

    public String getFLogisticsCode() {
        return fLogisticsCode;
    }

    public void setFLogisticsCode(String fLogisticsCode) {
        this.fLogisticsCode = fLogisticsCode;
    }

    public String getFMobile() {
        return fMobile;
    }

    public void setFMobile(String fMobile) {
        this.fMobile = fMobile;
    }

    public String getFOrderCode() {
        return fOrderCode;
    }

    public void setFOrderCode(String fOrderCode) {
        this.fOrderCode = fOrderCode;
    }

    public String getFOrderID() {
        return fOrderID;
    }

    public void setFOrderID(String fOrderID) {
        this.fOrderID = fOrderID;
    }

    public int getFOrderStatus() {
        return fOrderStatus;
    }

    public void setFOrderStatus(int fOrderStatus) {
        this.fOrderStatus = fOrderStatus;
    }

    public String getFRecipient() {
        return fRecipient;
    }

    public void setFRecipient(String fRecipient) {
        this.fRecipient = fRecipient;
    }

    public String getFRemark() {
        return fRemark;
    }

    public void setFRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public String getFSerialCode() {
        return fSerialCode;
    }

    public void setFSerialCode(String fSerialCode) {
        this.fSerialCode = fSerialCode;
    }

    public String getFTitle() {
        return fTitle;
    }

    public void setFTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public String getFTotalAmount() {
        return fTotalAmount;
    }

    public void setFTotalAmount(String fTotalAmount) {
        this.fTotalAmount = fTotalAmount;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public List<BrandsBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsBean> brands) {
        this.brands = brands;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<AddOrderModel> CREATOR = new Creator<AddOrderModel>() {
        @Override
        public AddOrderModel createFromParcel(Parcel in) {
            return new AddOrderModel(in);
        }

        @Override
        public AddOrderModel[] newArray(int size) {
            return new AddOrderModel[size];
        }
    };
}
