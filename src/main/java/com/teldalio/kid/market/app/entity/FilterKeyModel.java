/*
 * Carries four lists of FilterKeyValueModel entries for genders, measures, publish times and
 * prices, and implements Parcelable so the whole set can move between Android components.
 * writeToParcel and the Parcel constructor handle the lists in the same fixed order, and CREATOR
 * connects them when the platform rebuilds an instance.
 */
package com.teldalio.kid.market.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterKeyModel implements Parcelable {
    private List<FilterKeyValueModel> genders;
    private List<FilterKeyValueModel> measures;
    private List<FilterKeyValueModel> publishtimes;
    private List<FilterKeyValueModel> prices;

    public FilterKeyModel() {
    }

    public List<FilterKeyValueModel> getPrices() {
        return prices;
    }

    public void setPrices(List<FilterKeyValueModel> prices) {
        this.prices = prices;
    }

    /**
     * Reads the lists back in exactly the order writeToParcel wrote them. Swapping any two lines
     * would, for example, put the measures data into genders.
     */
    protected FilterKeyModel(Parcel in) {
        genders = in.createTypedArrayList(FilterKeyValueModel.CREATOR);
        measures = in.createTypedArrayList(FilterKeyValueModel.CREATOR);
        publishtimes = in.createTypedArrayList(FilterKeyValueModel.CREATOR);
        prices = in.createTypedArrayList(FilterKeyValueModel.CREATOR);
    }

    public static final Creator<FilterKeyModel> CREATOR = new Creator<FilterKeyModel>() {
        @Override
        public FilterKeyModel createFromParcel(Parcel in) {
            return new FilterKeyModel(in);
        }

        @Override
        public FilterKeyModel[] newArray(int size) {
            return new FilterKeyModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length prefix, or a negative marker for a null list, so a null
        // list comes back as null rather than as an empty list.
        dest.writeTypedList(genders);
        dest.writeTypedList(measures);
        dest.writeTypedList(publishtimes);
        dest.writeTypedList(prices);
    }

    public List<FilterKeyValueModel> getGenders() {
        return genders;
    }

    public void setGenders(List<FilterKeyValueModel> genders) {
        this.genders = genders;
    }

    public List<FilterKeyValueModel> getMeasures() {
        return measures;
    }

    public void setMeasures(List<FilterKeyValueModel> measures) {
        this.measures = measures;
    }

    public List<FilterKeyValueModel> getPublishtimes() {
        return publishtimes;
    }

    public void setPublishtimes(List<FilterKeyValueModel> publishtimes) {
        this.publishtimes = publishtimes;
    }
}
