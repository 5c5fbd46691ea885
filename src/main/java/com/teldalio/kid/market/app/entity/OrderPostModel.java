/*
 * Gathers what an order submission carries: an item id, order id, recipient, phone, address,
 * remark, delivery id and amount, plus cart references and color/quantity choices. It is
 * Parcelable, but writeToParcel writes only the eight string fields. The carts and colors lists
 * are not written, so a copy made through CREATOR has them null. CartBean and ColorsBean are plain
 * nested holders for the two lists.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderPostModel implements Parcelable {
    private String fMatID;
    private String fOrderID;
    private String fRecipient;
    private String fMobile;
    private String fAddress;
    private String fRemark;
    private String fDeliveryID;
    private String fAmount;
    /**
     * Each entry holds only a shopping-cart id (see CartBean).
     */
    private List<CartBean> carts;
    /**
     * Each entry holds one color choice with its count (see ColorsBean).
     */
    private List<ColorsBean> colors;

    public List<CartBean> getCarts() {
        return carts;
    }

    public String getfOrderID() {
        return fOrderID;
    }

    public void setfOrderID(String fOrderID) {
        this.fOrderID = fOrderID;
    }

    public void setCarts(List<CartBean> carts) {
        this.carts = carts;
    }

    /**
     * Reads the eight strings in the order writeToParcel wrote them; carts and colors are left
     * null.
     */
    protected OrderPostModel(Parcel in) {
        this.fMatID = in.readString();
        this.fOrderID = in.readString();
        this.fRecipient = in.readString();
        this.fMobile = in.readString();
        this.fAddress = in.readString();
        this.fRemark = in.readString();
        this.fDeliveryID = in.readString();
        this.fAmount = in.readString();
    }

    public OrderPostModel() {
    }

    /**
     * The sequence fMatID, fOrderID, fRecipient, fMobile, fAddress, fRemark, fDeliveryID, fAmount
     * is the format. The constructor must read that same sequence, and any new field goes into
     * both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fMatID);
        dest.writeString(this.fOrderID);
        dest.writeString(this.fRecipient);
        dest.writeString(this.fMobile);
        dest.writeString(this.fAddress);
        dest.writeString(this.fRemark);
        dest.writeString(this.fDeliveryID);
        dest.writeString(this.fAmount);
    }

    public static final Creator<OrderPostModel> CREATOR = new Creator<OrderPostModel>() {
        @Override
        public OrderPostModel createFromParcel(Parcel source) {
            return new OrderPostModel(source);
        }

        @Override
        public OrderPostModel[] newArray(int size) {
            return new OrderPostModel[size];
        }
    };

    public String getFMatID() {
        return fMatID;
    }

    public void setFMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public String getFRecipient() {
        return fRecipient;
    }

    public void setFRecipient(String fRecipient) {
        this.fRecipient = fRecipient;
    }

    public String getFMobile() {
        return fMobile;
    }

    public void setFMobile(String fMobile) {
        this.fMobile = fMobile;
    }

    public String getFAddress() {
        return fAddress;
    }

    public void setFAddress(String fAddress) {
        this.fAddress = fAddress;
    }

    public String getFRemark() {
        return fRemark;
    }

    public void setFRemark(String fRemark) {
        this.fRemark = fRemark;
    }

    public String getFDeliveryID() {
        return fDeliveryID;
    }

    public void setFDeliveryID(String fDeliveryID) {
        this.fDeliveryID = fDeliveryID;
    }

    public String getFAmount() {
        return fAmount;
    }

    public void setFAmount(String fAmount) {
        this.fAmount = fAmount;
    }

    public List<ColorsBean> getColors() {
        return colors;
    }

    public void setColors(List<ColorsBean> colors) {
        this.colors = colors;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Holds a single shopping-cart id; a list of these fills carts.
     */
    public static class CartBean {
        private String fShoppingCartID;

        public String getfShoppingCartID() {
            return fShoppingCartID;
        }

        public void setfShoppingCartID(String fShoppingCartID) {
            this.fShoppingCartID = fShoppingCartID;
        }
    }

    /**
     * Holds one color choice: a color id, a count and a measure-detail id. fNum is an int, so an
     * unset count reads as 0.
     */
    public static class ColorsBean {

        private String fMatColorID;
        private int fNum;
        private String fMeasureDetailID;
        public String getFMatColorID() {
            return fMatColorID;
        }

        public void setFMatColorID(String fMatColorID) {
            this.fMatColorID = fMatColorID;
        }

        public int getFNum() {
            return fNum;
        }

        public void setFNum(int fNum) {
            this.fNum = fNum;
        }

        public String getfMeasureDetailID() {
            return fMeasureDetailID;
        }

        public void setfMeasureDetailID(String fMeasureDetailID) {
            this.fMeasureDetailID = fMeasureDetailID;
        }
    }
}
