/*
 * Holds a mobile number string, a message count and an on-road flag, and implements Parcelable so
 * these values can be passed between Android components through CREATOR and writeToParcel.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GlobalVariableModel implements Parcelable {

    private String enterpriseMobile;
    private int messageCount;
    private boolean isOnRoad;

    protected GlobalVariableModel(Parcel in) {
        enterpriseMobile = in.readString();
        messageCount = in.readInt();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        isOnRoad = in.readByte() != 0;
    }

    public static final Creator<GlobalVariableModel> CREATOR = new Creator<GlobalVariableModel>() {
        @Override
        public GlobalVariableModel createFromParcel(Parcel in) {
            return new GlobalVariableModel(in);
        }

        @Override
        public GlobalVariableModel[] newArray(int size) {
            return new GlobalVariableModel[size];
        }
    };

    /**
     * The no-argument constructor leaves the count at 0, the flag false and the number null.
     */
    public GlobalVariableModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of string, int and byte must match the Parcel constructor exactly,
        // because Parcel values carry no field names.
        dest.writeString(enterpriseMobile);
        dest.writeInt(messageCount);
        dest.writeByte((byte) (isOnRoad ? 1 : 0));
    }

    public String getEnterpriseMobile() {
        return enterpriseMobile;
    }

    public void setEnterpriseMobile(String enterpriseMobile) {
        this.enterpriseMobile = enterpriseMobile;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public boolean isIsOnRoad() {
        return isOnRoad;
    }

    public void setIsOnRoad(boolean isOnRoad) {
        this.isOnRoad = isOnRoad;
    }
}
