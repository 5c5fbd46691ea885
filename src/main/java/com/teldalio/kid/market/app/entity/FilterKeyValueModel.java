/*
 * A filter option that can be carried in an Intent or Bundle through Parcelable. The Parcel
 * constructor and writeToParcel must handle the same five fields in the same order: id, title,
 * field1, field2, then checked.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 筛选项或热搜词：id、标题，field1/field2 为区间的下限和上限（价格、尺码）。
 */
public class FilterKeyValueModel implements Parcelable {

    private String id;
    private String title;
    private String field1;
    private String field2;
    private boolean checked;

    /**
     * Leaves every string null and checked false.
     */
    public FilterKeyValueModel() {
    }

    protected FilterKeyValueModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        field1 = in.readString();
        field2 = in.readString();
        // The boolean travels as a single byte, 1 or 0, and any nonzero byte reads back as true.
        checked = in.readByte() != 0;
    }

    /**
     * The platform uses this to rebuild instances; newArray only allocates, so its slots start out
     * null.
     */
    public static final Creator<FilterKeyValueModel> CREATOR = new Creator<FilterKeyValueModel>() {
        @Override
        public FilterKeyValueModel createFromParcel(Parcel in) {
            return new FilterKeyValueModel(in);
        }

        @Override
        public FilterKeyValueModel[] newArray(int size) {
            return new FilterKeyValueModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must go in at the same position here and in the Parcel constructor, or every
        // later field would be read from the wrong data.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(field1);
        dest.writeString(field2);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getField1() {
        return field1;
    }

    public String getField2() {
        return field2;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
