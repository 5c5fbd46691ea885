/*
 * Parcelable holder for a color type ID, an image URL and an int main flag, parcelled in that
 * order.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorModel implements Parcelable {
    private String fColorTypeID;

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public int getfIsMain() {
        return fIsMain;
    }

    public void setfIsMain(int fIsMain) {
        this.fIsMain = fIsMain;
    }

    private String fUrl;
    private int fIsMain;

    /**
     * Takes only a URL and a main flag; fColorTypeID is set separately through setfColorTypeID.
     */
    public ColorModel(String url, int isMain) {
        this.fColorTypeID = fColorTypeID;
        fUrl = url;
        fIsMain = isMain;
    }

    /**
     * Reads fColorTypeID, fUrl and fIsMain in the order writeToParcel writes them.
     */
    protected ColorModel(Parcel in) {
        fColorTypeID = in.readString();
        fUrl = in.readString();
        fIsMain = in.readInt();
    }

    public static final Creator<ColorModel> CREATOR = new Creator<ColorModel>() {
        @Override
        public ColorModel createFromParcel(Parcel in) {
            return new ColorModel(in);
        }

        @Override
        public ColorModel[] newArray(int size) {
            return new ColorModel[size];
        }
    };

    public String getfColorTypeID() {
        return fColorTypeID;
    }

    public void setfColorTypeID(String fColorTypeID) {
        this.fColorTypeID = fColorTypeID;
    }

    /**
     * Leaves every field at its default: null strings and fIsMain 0.
     */
    public ColorModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fColorTypeID);
        dest.writeString(fUrl);
        dest.writeInt(fIsMain);
    }


}
