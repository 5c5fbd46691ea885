/*
 * Describes one stock item together with a nested list of per-color quantities, and makes both
 * levels parcelable. The outer writeToParcel writes seven scalar fields and then hands the details
 * list to writeTypedList, which calls DetailsBean.writeToParcel for each element. The Parcel
 * constructor mirrors that order and rebuilds the list through DetailsBean.CREATOR. Any new field
 * must be written and read at the same position in both places.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StockModel implements Parcelable {

    private String fMainUrl;
    private String fMatCode;
    private String fMatID;
    private String fMatName;
    private String fMeasureName;
    /**
     * The only floating-point field. It defaults to 0.0 when unset, whereas the string fields
     * default to null.
     */
    private double fPrice;
    private String fStockID;
    private List<DetailsBean> details;


    /**
     * Declared explicitly because the protected Parcel constructor would otherwise remove the
     * implicit no-argument one.
     */
    public StockModel() {

    }


    /**
     * A color name paired with an integer count. It is static, so CREATOR can build it without an
     * outer StockModel instance.
     */
    public static class DetailsBean implements Parcelable {

        private String fColorName;
        /**
         * Defaults to 0 when unset.
         */
        private int fNum;

        public DetailsBean() {

        }

        public String getFColorName() {
            return fColorName;
        }

        public void setFColorName(String fColorName) {
            this.fColorName = fColorName;
        }

        public int getFNum() {
            return fNum;
        }

        public void setFNum(int fNum) {
            this.fNum = fNum;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fColorName);
            // Written after the name, so the reader must take the string first and the int second.
            dest.writeInt(this.fNum);
        }

        /**
         * Reached through CREATOR rather than called directly, both when single beans are read and
         * when whole lists are rebuilt.
         */
        protected DetailsBean(Parcel in) {
            this.fColorName = in.readString();
            this.fNum = in.readInt();
        }


        /**
         * Passed to createTypedArrayList in the outer Parcel constructor to rebuild each element
         * of details.
         */
        public static final Parcelable.Creator<DetailsBean> CREATOR = new Parcelable.Creator<DetailsBean>() {
            @Override
            public DetailsBean createFromParcel(Parcel source) {
                return new DetailsBean(source);
            }

            @Override
            public DetailsBean[] newArray(int size) {
                return new DetailsBean[size];
            }
        };
    }


    public String getFMainUrl() {
        return fMainUrl;
    }

    public void setFMainUrl(String fMainUrl) {
        this.fMainUrl = fMainUrl;
    }

    public String getFMatCode() {
        return fMatCode;
    }

    public void setFMatCode(String fMatCode) {
        this.fMatCode = fMatCode;
    }

    public String getFMatID() {
        return fMatID;
    }

    public void setFMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public String getFMatName() {
        return fMatName;
    }

    public void setFMatName(String fMatName) {
        this.fMatName = fMatName;
    }

    public String getFMeasureName() {
        return fMeasureName;
    }

    public void setFMeasureName(String fMeasureName) {
        this.fMeasureName = fMeasureName;
    }

    public double getFPrice() {
        return fPrice;
    }

    public void setFPrice(double fPrice) {
        this.fPrice = fPrice;
    }

    public String getFStockID() {
        return fStockID;
    }

    public void setFStockID(String fStockID) {
        this.fStockID = fStockID;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fMainUrl);
        dest.writeString(this.fMatCode);
        dest.writeString(this.fMatID);
        dest.writeString(this.fMatName);
        dest.writeString(this.fMeasureName);
        // The double sits between two strings, so readDouble must come at this same position when
        // reading.
        dest.writeDouble(this.fPrice);
        dest.writeString(this.fStockID);
        // Two beans are written as a length of 2 followed by each bean's name and count. A null
        // list is written as -1.
        dest.writeTypedList(this.details);
    }

    protected StockModel(Parcel in) {
        this.fMainUrl = in.readString();
        this.fMatCode = in.readString();
        this.fMatID = in.readString();
        this.fMatName = in.readString();
        this.fMeasureName = in.readString();
        this.fPrice = in.readDouble();
        this.fStockID = in.readString();
        // Returns a fresh ArrayList of new DetailsBean objects, or null if a null list was
        // written.
        this.details = in.createTypedArrayList(DetailsBean.CREATOR);
    }

    public static final Parcelable.Creator<StockModel> CREATOR = new Parcelable.Creator<StockModel>() {
        @Override
        public StockModel createFromParcel(Parcel source) {
            return new StockModel(source);
        }

        @Override
        public StockModel[] newArray(int size) {
            return new StockModel[size];
        }
    };
}
