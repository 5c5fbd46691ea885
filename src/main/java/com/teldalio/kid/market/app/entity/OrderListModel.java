/*
 * Holds the summary row of an order: an amount as text, brand and item counts, codes, delivery
 * name and code, an int status and a list of PicModel pictures. It is Parcelable, so writeToParcel
 * and the Parcel constructor must stay in step field by field. CREATOR rebuilds the object, and
 * the nested pictures are rebuilt through PicModel.CREATOR.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderListModel implements Parcelable {

    /**
     * The amount is kept as a String and passed through as text; this class does no arithmetic on
     * it.
     */
    private String fAmount;
    private int fBrandNum;
    private String fLogisticsCode;
    private int fMatNum;
    private String fOrderCode;
    private String fOrderID;
    private String fDeliveryName;
    private String fDeliveryCode;
    /**
     * The status is a bare int, and this class defines no meaning for its values.
     */
    private int fOrderStatus;
    private List<PicModel> pics;

    public OrderListModel() {
    }

    public String getfDeliveryName() {
        return fDeliveryName;
    }

    public void setfDeliveryName(String fDeliveryName) {
        this.fDeliveryName = fDeliveryName;
    }

    /**
     * The read order mirrors writeToParcel: string, int, string, int, four strings, int, list.
     * Swapping fBrandNum and fLogisticsCode on one side only would make an int slot be read as a
     * string and shift everything after it.
     */
    protected OrderListModel(Parcel in) {
        this.fAmount = in.readString();
        this.fBrandNum = in.readInt();
        this.fLogisticsCode = in.readString();
        this.fMatNum = in.readInt();
        this.fOrderCode = in.readString();
        this.fOrderID = in.readString();
        this.fDeliveryName = in.readString();
        this.fDeliveryCode = in.readString();
        this.fOrderStatus = in.readInt();
        // The pictures are rebuilt with PicModel.CREATOR, so PicModel's own read and write order
        // must also match.
        this.pics = in.createTypedArrayList(PicModel.CREATOR);
    }

    /**
     * Writes the fields in the exact sequence the Parcel constructor reads them. Int fields cannot
     * be null, so unset counts and status travel as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fAmount);
        dest.writeInt(this.fBrandNum);
        dest.writeString(this.fLogisticsCode);
        dest.writeInt(this.fMatNum);
        dest.writeString(this.fOrderCode);
        dest.writeString(this.fOrderID);
        dest.writeString(this.fDeliveryName);
        dest.writeString(this.fDeliveryCode);
        dest.writeInt(this.fOrderStatus);
        dest.writeTypedList(this.pics);
    }

    public static final Parcelable.Creator<OrderListModel> CREATOR = new Parcelable.Creator<OrderListModel>() {
        @Override
        public OrderListModel createFromParcel(Parcel source) {
            return new OrderListModel(source);
        }

        @Override
        public OrderListModel[] newArray(int size) {
            return new OrderListModel[size];
        }
    };

    public String getfDeliveryCode() {
        return fDeliveryCode;
    }

    public void setfDeliveryCode(String fDeliveryCode) {
        this.fDeliveryCode = fDeliveryCode;
    }

    public String getFAmount() {
        return fAmount;
    }

    public void setFAmount(String fAmount) {
        this.fAmount = fAmount;
    }

    public int getFBrandNum() {
        return fBrandNum;
    }

    public void setFBrandNum(int fBrandNum) {
        this.fBrandNum = fBrandNum;
    }

    public String getFLogisticsCode() {
        return fLogisticsCode;
    }

    public void setFLogisticsCode(String fLogisticsCode) {
        this.fLogisticsCode = fLogisticsCode;
    }

    public int getFMatNum() {
        return fMatNum;
    }

    public void setFMatNum(int fMatNum) {
        this.fMatNum = fMatNum;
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

    public List<PicModel> getPics() {
        return pics;
    }

    public void setPics(List<PicModel> pics) {
        this.pics = pics;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }





}
