/*
 * Mutable brand entry that also carries measure data, a title, parent and own ids and two
 * selection flags, passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor, reached through CREATOR, handle thirteen fields in one fixed sequence that differs
 * from the declaration order, and the two must be edited together. Selection state set through
 * setChecked or setFirstChecked survives parceling.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandModel implements Parcelable {

    private String fBrandDesc;
    private String fBrandName;
    private String fMatBrandID;
    private String fUrl;
    /**
     * A selection flag that is set independently of isFirstChecked; both default to false.
     */
    private boolean isChecked;
    private String fMeasureID;

    private String fMeasureName;
    private String fMeasurePic;
    private int fSeq;
    private String title;
    private String parent_id;
    private String id;
    private boolean isFirstChecked;

    public BrandModel() {
    }

    /**
     * The order is seven strings, the fSeq int, three more strings, then isChecked and
     * isFirstChecked, although isChecked is declared fifth; any new field must go at the same
     * position here and in writeToParcel.
     */
    protected BrandModel(Parcel in) {
        fBrandDesc = in.readString();
        fBrandName = in.readString();
        fMatBrandID = in.readString();
        fUrl = in.readString();
        fMeasureID = in.readString();
        fMeasureName = in.readString();
        fMeasurePic = in.readString();
        fSeq = in.readInt();
        title = in.readString();
        parent_id = in.readString();
        id = in.readString();
        // A flag is true for any nonzero byte, so the 1 or 0 written by writeToParcel round-trips
        // as true or false.
        isChecked = in.readByte() != 0;
        isFirstChecked = in.readByte() != 0;
    }

    public static final Creator<BrandModel> CREATOR = new Creator<BrandModel>() {
        @Override
        public BrandModel createFromParcel(Parcel in) {
            return new BrandModel(in);
        }

        @Override
        public BrandModel[] newArray(int size) {
            return new BrandModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fBrandDesc);
        dest.writeString(fBrandName);
        dest.writeString(fMatBrandID);
        dest.writeString(fUrl);
        dest.writeString(fMeasureID);
        dest.writeString(fMeasureName);
        dest.writeString(fMeasurePic);
        // fSeq is the only int; it is written between the measure strings and title, and an int
        // read in any other slot would consume string data.
        dest.writeInt(fSeq);
        dest.writeString(title);
        dest.writeString(parent_id);
        dest.writeString(id);
        // Each boolean is written as one byte, 1 for true and 0 for false, matched by the != 0
        // test in the constructor.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isFirstChecked ? 1 : 0));
    }

    public boolean isFirstChecked() {
        return isFirstChecked;
    }

    public void setFirstChecked(boolean firstChecked) {
        isFirstChecked = firstChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getfBrandDesc() {
        return fBrandDesc;
    }

    public void setfBrandDesc(String fBrandDesc) {
        this.fBrandDesc = fBrandDesc;
    }

    public String getfBrandName() {
        return fBrandName;
    }

    public void setfBrandName(String fBrandName) {
        this.fBrandName = fBrandName;
    }

    public String getfMatBrandID() {
        return fMatBrandID;
    }

    public void setfMatBrandID(String fMatBrandID) {
        this.fMatBrandID = fMatBrandID;
    }

    public String getfUrl() {
        return fUrl;
    }

    public void setfUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getfMeasureID() {
        return fMeasureID;
    }

    public void setfMeasureID(String fMeasureID) {
        this.fMeasureID = fMeasureID;
    }

    public String getfMeasureName() {
        return fMeasureName;
    }

    public void setfMeasureName(String fMeasureName) {
        this.fMeasureName = fMeasureName;
    }

    public String getfMeasurePic() {
        return fMeasurePic;
    }

    public void setfMeasurePic(String fMeasurePic) {
        this.fMeasurePic = fMeasurePic;
    }

    public int getfSeq() {
        return fSeq;
    }

    public void setfSeq(int fSeq) {
        this.fSeq = fSeq;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
