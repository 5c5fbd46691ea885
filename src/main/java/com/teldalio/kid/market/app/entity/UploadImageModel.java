/*
 * Carries an absolute path, a file name and a relative path as three public strings, and makes
 * them parcelable. The Parcel constructor and writeToParcel must both keep the order absolute
 * path, file name, relative path.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadImageModel implements Parcelable {

    /**
     * Public fields with no getters, so any code can change them directly. A null value is written
     * and read back as null.
     */
    public String absolutePath;
    public String fileName;
    public String relativePath;

    public UploadImageModel() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.absolutePath);
        dest.writeString(this.fileName);
        dest.writeString(this.relativePath);
    }

    protected UploadImageModel(Parcel in) {
        this.absolutePath = in.readString();
        this.fileName = in.readString();
        this.relativePath = in.readString();
    }

    public static final Parcelable.Creator<UploadImageModel> CREATOR = new Parcelable.Creator<UploadImageModel>() {
        @Override
        public UploadImageModel createFromParcel(Parcel source) {
            return new UploadImageModel(source);
        }

        @Override
        public UploadImageModel[] newArray(int size) {
            return new UploadImageModel[size];
        }
    };
}
