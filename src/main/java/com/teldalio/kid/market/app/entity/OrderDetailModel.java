/*
 * Holds one order line (ids, a BigDecimal price, display names and a list of OrderDetailColorModel
 * entries) and lets Android pass it between components as a Parcelable. writeToParcel and the
 * Parcel constructor must visit the same fields in the same order, because a Parcel is read back
 * strictly in sequence. CREATOR is the entry point the platform calls to rebuild an instance from
 * that sequence.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderDetailModel implements Parcelable {


    private String fOrderDetailID;
    private String fOrderID;
    private String fMatBrandID;
    private String fMatID;
    /**
     * Price is a BigDecimal, so decimal amounts are not rounded the way a double would round them.
     * It crosses the parcel through writeSerializable rather than a primitive write.
     */
    private BigDecimal fPrice;

    private String fMatCode;
    private String fMatName;
    private String fBrandName;
    private String fMeasureName;
    private String fColorName;
    /**
     * Color entries for this line are parcelled as a typed list, so OrderDetailColorModel has to
     * be Parcelable and expose a CREATOR.
     */
    private ArrayList<OrderDetailColorModel> colorList;



    public String getfOrderDetailID() {
        return fOrderDetailID;
    }

    public void setfOrderDetailID(String fOrderDetailID) {
        this.fOrderDetailID = fOrderDetailID;
    }

    public String getfOrderID() {
        return fOrderID;
    }

    public void setfOrderID(String fOrderID) {
        this.fOrderID = fOrderID;
    }

    public String getfMatBrandID() {
        return fMatBrandID;
    }

    public void setfMatBrandID(String fMatBrandID) {
        this.fMatBrandID = fMatBrandID;
    }

    public String getfMatID() {
        return fMatID;
    }

    public void setfMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public BigDecimal getfPrice() {
        return fPrice;
    }

    public void setfPrice(BigDecimal fPrice) {
        this.fPrice = fPrice;
    }


    public String getfMatCode() {
        return fMatCode;
    }

    public void setfMatCode(String fMatCode) {
        this.fMatCode = fMatCode;
    }

    public String getfMatName() {
        return fMatName;
    }

    public void setfMatName(String fMatName) {
        this.fMatName = fMatName;
    }

    public String getfBrandName() {
        return fBrandName;
    }

    public void setfBrandName(String fBrandName) {
        this.fBrandName = fBrandName;
    }

    public String getfMeasureName() {
        return fMeasureName;
    }

    public void setfMeasureName(String fMeasureName) {
        this.fMeasureName = fMeasureName;
    }

    public String getfColorName() {
        return fColorName;
    }

    public void setfColorName(String fColorName) {
        this.fColorName = fColorName;
    }

    public ArrayList<OrderDetailColorModel> getColorList() {
        return colorList;
    }

    public void setColorList(ArrayList<OrderDetailColorModel> colorList) {
        this.colorList = colorList;
    }




    /**
     * The field order here is the wire format: four strings, the serialized price, five more
     * strings, then the color list. Adding or moving a field means changing the Parcel constructor
     * the same way, or every later read picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fOrderDetailID);
        dest.writeString(this.fOrderID);
        dest.writeString(this.fMatBrandID);
        dest.writeString(this.fMatID);
        dest.writeSerializable(this.fPrice);
        dest.writeString(this.fMatCode);
        dest.writeString(this.fMatName);
        dest.writeString(this.fBrandName);
        dest.writeString(this.fMeasureName);
        dest.writeString(this.fColorName);
        dest.writeTypedList(this.colorList);
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public OrderDetailModel() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same sequence. The BigDecimal cast holds
     * as long as fPrice was a BigDecimal or null when it was written.
     */
    protected OrderDetailModel(Parcel in) {
        this.fOrderDetailID = in.readString();
        this.fOrderID = in.readString();
        this.fMatBrandID = in.readString();
        this.fMatID = in.readString();
        this.fPrice = (BigDecimal) in.readSerializable();
        this.fMatCode = in.readString();
        this.fMatName = in.readString();
        this.fBrandName = in.readString();
        this.fMeasureName = in.readString();
        this.fColorName = in.readString();
        // Each entry is rebuilt through OrderDetailColorModel.CREATOR, and a list written as null
        // comes back null.
        this.colorList = in.createTypedArrayList(OrderDetailColorModel.CREATOR);
    }

    public static final Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
        @Override
        public OrderDetailModel createFromParcel(Parcel source) {
            return new OrderDetailModel(source);
        }

        @Override
        public OrderDetailModel[] newArray(int size) {
            return new OrderDetailModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
