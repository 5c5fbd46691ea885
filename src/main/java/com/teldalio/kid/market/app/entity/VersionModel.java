/*
 * Holds the result of a version check as public fields and makes it parcelable. Each field carries
 * a fastjson JSONField annotation that names its JSON key, so renaming a field keeps the mapping
 * only while the annotation name stays the same. writeToParcel and the Parcel constructor must
 * keep the same mixed sequence of bytes and strings.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class VersionModel implements Parcelable {

    @JSONField(name = "hasNew")
    public boolean hasNew;
    @JSONField(name = "downloadUrl")
    public String downloadUrl;
    @JSONField(name = "isForce")
    public boolean isForce;
    @JSONField(name = "versionName")
    public String versionName;
    @JSONField(name = "releaseNotes")
    public String releaseNotes;
    @JSONField(name = "versionSize")
    public String versionSize;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both booleans are written as bytes between strings, so the constructor must read byte,
        // string, byte, then three strings. Any nonzero byte reads back as true.
        dest.writeByte(this.hasNew ? (byte) 1 : (byte) 0);
        dest.writeString(this.downloadUrl);
        dest.writeByte(this.isForce ? (byte) 1 : (byte) 0);
        dest.writeString(this.versionName);
        dest.writeString(this.releaseNotes);
        dest.writeString(this.versionSize);
    }

    /**
     * Leaves both flags false and every string null.
     */
    public VersionModel() {
    }

    protected VersionModel(Parcel in) {
        this.hasNew = in.readByte() != 0;
        this.downloadUrl = in.readString();
        this.isForce = in.readByte() != 0;
        this.versionName = in.readString();
        this.releaseNotes = in.readString();
        this.versionSize = in.readString();
    }

    public static final Creator<VersionModel> CREATOR = new Creator<VersionModel>() {
        @Override
        public VersionModel createFromParcel(Parcel source) {
            return new VersionModel(source);
        }

        @Override
        public VersionModel[] newArray(int size) {
            return new VersionModel[size];
        }
    };
}
