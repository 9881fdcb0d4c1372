/*
 * Wraps an EventCountry as a selectable, parcelable option that is shown by its display name and
 * identified by its country code.
 */
package com.obrivik.java.android.ctis.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.domain.models.EventCountry;

public class EventCountryViewModel implements IOption {
    private String mCountryCode, mCountryName;

    public EventCountryViewModel(EventCountry country) {
        mCountryCode = country.getCountryCode();
        mCountryName = country.getCountryDisplayName();
    }

    @Override
    public String toString() {
        return mCountryName;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public String getOptionTitle() {
        return mCountryName;
    }

    /**
     * Equality uses only the code, so two countries with different names but the same code are
     * equal. A null code makes only the same instance equal.
     */
    @Override
    public boolean equals(Object another) {
        boolean result = false;
        if (another instanceof EventCountryViewModel) {
            if (this == another) {
                result = true;
            } else if (mCountryCode != null) {
                result = mCountryCode.equals(((EventCountryViewModel) another).mCountryCode);
            }
        }
        return result;
    }

    /**
     * Builds a new instance on each call from a fixed EventCountry, reading its code and name
     * through that object's getters; EventFilterViewModel uses it as a new filter's starting
     * country.
     */
    public static EventCountryViewModel defaultCountryViewModel() {
        return new EventCountryViewModel(new EventCountry(
                "United States", "United States", true, true
        ));
    }

    public static final Parcelable.Creator<EventCountryViewModel> CREATOR = new Parcelable.Creator<EventCountryViewModel>() {
        @Override
        public EventCountryViewModel createFromParcel(Parcel in) {
            return new EventCountryViewModel(in);
        }

        @Override
        public EventCountryViewModel[] newArray(int size) {
            return new EventCountryViewModel[size];
        }
    };

    /**
     * Reads the code and then the name, matching the order of writeToParcel.
     */
    private EventCountryViewModel(Parcel in) {
        mCountryCode = in.readString();
        mCountryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mCountryCode);
        out.writeString(mCountryName);
    }
}
