/*
 * Describes one picture of a goods item: an int main marker, a sort order, string IDs, a title, a
 * type and a link. It implements Parcelable so a picture can be passed between Android components.
 * The Parcel constructor and writeToParcel handle the seven fields in the same order. fTypeID and
 * fUrl are declared at the end of the class but are still part of that sequence.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsDetailImg implements Parcelable {

    /**
     * fIsMain : int
     * fMatID : String
     * fMatPicID : String
     * fSeq : int
     * fTitle : String
     * fTypeID : String
     * fUrl : String
     */

    private int fIsMain;
    private String fMatID;
    private String fMatPicID;
    private int fSeq;
    private String fTitle;

    /**
     * The order is int, string, string, int, string, string, string. Reading out of step, for
     * example reading an int where a string was written, would misread every later field.
     */
    protected GoodsDetailImg(Parcel in) {
        fIsMain = in.readInt();
        fMatID = in.readString();
        fMatPicID = in.readString();
        fSeq = in.readInt();
        fTitle = in.readString();
        fTypeID = in.readString();
        fUrl = in.readString();
    }

    public static final Creator<GoodsDetailImg> CREATOR = new Creator<GoodsDetailImg>() {
        @Override
        public GoodsDetailImg createFromParcel(Parcel in) {
            return new GoodsDetailImg(in);
        }

        @Override
        public GoodsDetailImg[] newArray(int size) {
            return new GoodsDetailImg[size];
        }
    };

    /**
     * The no-argument constructor leaves both ints at 0 and all strings null, and writeString
     * accepts those null strings.
     */
    public GoodsDetailImg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fIsMain);
        dest.writeString(fMatID);
        dest.writeString(fMatPicID);
        dest.writeInt(fSeq);
        dest.writeString(fTitle);
        dest.writeString(fTypeID);
        dest.writeString(fUrl);
    }

    public int getFIsMain() {
        return fIsMain;
    }

    public void setFIsMain(int fIsMain) {
        this.fIsMain = fIsMain;
    }

    public String getFMatID() {
        return fMatID;
    }

    public void setFMatID(String fMatID) {
        this.fMatID = fMatID;
    }

    public String getFMatPicID() {
        return fMatPicID;
    }

    public void setFMatPicID(String fMatPicID) {
        this.fMatPicID = fMatPicID;
    }

    public int getFSeq() {
        return fSeq;
    }

    public void setFSeq(int fSeq) {
        this.fSeq = fSeq;
    }

    public String getFTitle() {
        return fTitle;
    }

    public void setFTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public String getFTypeID() {
        return fTypeID;
    }

    public void setFTypeID(String fTypeID) {
        this.fTypeID = fTypeID;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    /**
     * These two fields are declared last but are parcelled as the sixth and seventh values.
     */
    private String fTypeID;
    private String fUrl;
}
