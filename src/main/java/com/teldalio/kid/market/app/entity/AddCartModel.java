/*
 * Parcelable cart submission payload: a material id, a user id and a list of detail lines, each
 * holding a color id, a measure-detail id and a quantity. The parcel is written and read by hand
 * because the detail lines are not Parcelable themselves.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车提交详情
 */
public class AddCartModel implements Parcelable {

    /**
     * fMatID :
     * fUserID :
     * details : [{"fMatColorID":"95ef6e76-6512-4b25-9102-b4e12ddb1500","fNum":62}]
     */

    private String fMatID;
    private String fUserID;
    private List<DetailsBean> details;

    protected AddCartModel(Parcel in) {
        // The read order must match writeToParcel: fMatID first, then fUserID, then details.
        fMatID = in.readString();
        fUserID = in.readString();
        // A count of -1 is the marker writeToParcel writes for a null list, so details stays null
        // after reading. For two lines the parcel holds 2 followed by two triples of color id,
        // measure-detail id and quantity.
        int size = in.readInt();
        if (size >= 0) {
            details = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Each line's three fields are read inline, in the same order writeToParcel writes
                // them.
                DetailsBean bean = new DetailsBean();
                bean.fMatColorID = in.readString();
                bean.fMeasureDetailID = in.readString();
                bean.fNum = in.readInt();
                details.add(bean);
            }
        }
    }

    public AddCartModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fMatID);
        dest.writeString(fUserID);
        // -1 tells the reading constructor that the list was null rather than empty; an empty list
        // writes 0.
        if (details == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(details.size());
            for (DetailsBean bean : details) {
                dest.writeString(bean.fMatColorID);
                dest.writeString(bean.fMeasureDetailID);
                dest.writeInt(bean.fNum);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFMatID() {
        return fMatID;
    }

    public void setFMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One cart line; it has no parceling of its own and is flattened field by field by the
     * enclosing class.
     */
    public static class DetailsBean {
        /**
         * fMatColorID : 95ef6e76-6512-4b25-9102-b4e12ddb1500
         * fNum : 62
         */

        private String fMatColorID;
        private String fMeasureDetailID;
        private int fNum;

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

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<AddCartModel> CREATOR = new Creator<AddCartModel>() {
        @Override
        public AddCartModel createFromParcel(Parcel in) {
            return new AddCartModel(in);
        }

        @Override
        public AddCartModel[] newArray(int size) {
            return new AddCartModel[size];
        }
    };
}
