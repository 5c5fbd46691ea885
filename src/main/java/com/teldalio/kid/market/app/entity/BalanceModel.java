/*
 * Carries five monetary amounts (total, usable, and the extract, retrievable and shop awards) as
 * doubles, marshalled through Parcel for passing between Android components. Apart from
 * unparceling, values arrive only through setters after the no-arg constructor, so unset amounts
 * stay 0.0.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceModel implements Parcelable {

    private double allAmount;
    private double usableAmount;
    private double extractAward;
    private double retrievableAward;
    private double shopAward;

    public BalanceModel() {
    }


    /**
     * Reads the five doubles in the same order writeToParcel writes them: allAmount, usableAmount,
     * extractAward, retrievableAward, shopAward; each is a raw 8-byte value, so a mismatch would
     * not fail but would assign the wrong amount.
     */
    protected BalanceModel(Parcel in) {
        allAmount = in.readDouble();
        usableAmount = in.readDouble();
        extractAward = in.readDouble();
        retrievableAward = in.readDouble();
        shopAward = in.readDouble();
    }

    public static final Creator<BalanceModel> CREATOR = new Creator<BalanceModel>() {
        @Override
        public BalanceModel createFromParcel(Parcel in) {
            return new BalanceModel(in);
        }

        @Override
        public BalanceModel[] newArray(int size) {
            return new BalanceModel[size];
        }
    };

    /**
     * Amounts are written as plain doubles with no rounding, so a value like 0.1 arrives with the
     * same binary approximation it left with.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(allAmount);
        dest.writeDouble(usableAmount);
        dest.writeDouble(extractAward);
        dest.writeDouble(retrievableAward);
        dest.writeDouble(shopAward);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getExtractAward() {
        return extractAward;
    }

    public void setExtractAward(double extractAward) {
        this.extractAward = extractAward;
    }

    public double getRetrievableAward() {
        return retrievableAward;
    }

    public void setRetrievableAward(double retrievableAward) {
        this.retrievableAward = retrievableAward;
    }

    public double getShopAward() {
        return shopAward;
    }

    public void setShopAward(double shopAward) {
        this.shopAward = shopAward;
    }

    public double getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(double allAmount) {
        this.allAmount = allAmount;
    }

    public double getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(double usableAmount) {
        this.usableAmount = usableAmount;
    }
}
