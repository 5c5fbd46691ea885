/*
 * Parcelable holder for four strings, fDesc, fID, fTitle and fUrl, with bean accessors. The Parcel
 * constructor and writeToParcel move them in the same fixed order, so a new field must be added to
 * both at the same position.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildrenBean implements Parcelable {

    private String fDesc;
    private String fID;
    private String fTitle;
    private String fUrl;

    public ChildrenBean() {
    }


    /**
     * Reads the four strings by position. Because all four are strings, reordering any read
     * relative to writeToParcel swaps values between fields without raising an error.
     */
    protected ChildrenBean(Parcel in) {
        fDesc = in.readString();
        fID = in.readString();
        fTitle = in.readString();
        fUrl = in.readString();
    }

    public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
        @Override
        public ChildrenBean createFromParcel(Parcel in) {
            return new ChildrenBean(in);
        }

        @Override
        public ChildrenBean[] newArray(int size) {
            return new ChildrenBean[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fDesc);
        dest.writeString(fID);
        dest.writeString(fTitle);
        dest.writeString(fUrl);
    }


    public String getFDesc() {
        return fDesc;
    }

    public void setFDesc(String fDesc) {
        this.fDesc = fDesc;
    }

    public String getFID() {
        return fID;
    }

    public void setFID(String fID) {
        this.fID = fID;
    }

    public String getFTitle() {
        return fTitle;
    }

    public void setFTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }


}
