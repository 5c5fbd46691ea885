/*
 * Holds an ID, a title and a list of ChildrenBean, and implements Parcelable so it can be written
 * to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. Android uses CREATOR to rebuild single instances and arrays.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 物料分类实体模型
 */
public class MaterialMallModel implements Parcelable {

    private String fID;
    private String fTitle;
    private List<ChildrenBean> children;

    public MaterialMallModel() {
    }

    protected MaterialMallModel(Parcel in) {
        fID = in.readString();
        fTitle = in.readString();
        // Reads fID, fTitle, then children, mirroring writeToParcel; if the two orders differ,
        // values land in the wrong fields. A list written as null comes back as null.
        children = in.createTypedArrayList(ChildrenBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fID);
        dest.writeString(fTitle);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contents include no file descriptors.
        return 0;
    }

    public static final Creator<MaterialMallModel> CREATOR = new Creator<MaterialMallModel>() {
        @Override
        public MaterialMallModel createFromParcel(Parcel in) {
            return new MaterialMallModel(in);
        }

        @Override
        public MaterialMallModel[] newArray(int size) {
            return new MaterialMallModel[size];
        }
    };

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

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }
}
