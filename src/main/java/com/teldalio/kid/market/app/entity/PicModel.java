/*
 * Holds one picture: an id, a URL and the int fIsMain, and is Parcelable so it can sit in
 * OrderListModel's pics list. writeToParcel and the Parcel constructor share the order string,
 * string, int, and CREATOR rebuilds instances from that order.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PicModel implements Parcelable {

    private String fUrl;
    /**
     * Reads fMatPicID, fUrl and fIsMain in the order writeToParcel writes them. Changing one side
     * without the other shifts every later value.
     */
    protected PicModel(Parcel in) {
        this.fMatPicID = in.readString();
        this.fUrl = in.readString();
        this.fIsMain = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fMatPicID);
        dest.writeString(this.fUrl);
        dest.writeInt(this.fIsMain);
    }
    public static final Creator<PicModel> CREATOR = new Creator<PicModel>() {
        @Override
        public PicModel createFromParcel(Parcel source) {
            return new PicModel(source);
        }

        @Override
        public PicModel[] newArray(int size) {
            return new PicModel[size];
        }
    };

    /**
     * Sets fUrl and fIsMain from its arguments. It takes no id parameter, so call setfMatPicID
     * when an id is needed.
     */
    public PicModel(String fUrl, int fIsMain) {
        fMatPicID = fMatPicID;
        this.fUrl = fUrl;
        this.fIsMain = fIsMain;
    }
    private String fMatPicID;
    private int fIsMain;

    public String getfMatPicID() {
        return fMatPicID;
    }

    public void setfMatPicID(String fMatPicID) {
        this.fMatPicID = fMatPicID;
    }

    public int getfIsMain() {
        return fIsMain;
    }

    public void setfIsMain(int fIsMain) {
        this.fIsMain = fIsMain;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public PicModel() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
