/*
 * Wraps a ZipCode so it can be listed as a selectable option, compared and sorted by its code
 * string, converted to and from JSON, and passed through a Parcel. Both JSON and Parcel transfer
 * serialize the whole ZipCode with Gson, so every field Gson handles survives the round trip.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;

import com.obrivik.java.domain.models.Coordinates;
import com.obrivik.java.domain.models.ZipCode;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipCodeViewModel implements IOption, Comparable<ZipCodeViewModel>, JSONable {

    private ZipCode mZipCode;

    public static ZipCodeViewModel newInstance() {
        return new ZipCodeViewModel(new ZipCode());
    }

    public ZipCodeViewModel(ZipCode zipCode) {
        mZipCode = zipCode;
    }

    public String getZipCode() {
        return mZipCode.getCode();
    }

    public Coordinates getCoordinates() {
        return mZipCode.getLocation();
    }

    /**
     * Equal only when the other object is a ZipCodeViewModel, this code is non-null and the codes
     * match; hashCode uses the same code and gives 0 for null, so the two agree.
     */
    @Override
    public boolean equals(Object anotherZipCodeViewModel) {
        String zipCode = getZipCode();
        return anotherZipCodeViewModel instanceof ZipCodeViewModel && zipCode != null &&
                zipCode.equals(((ZipCodeViewModel) anotherZipCodeViewModel).getZipCode());
    }

    @Override
    public int hashCode() {
        return getZipCode() == null ? 0 : getZipCode().hashCode();
    }

    /**
     * Null codes sort first and two nulls tie; otherwise plain string order applies, so "02139"
     * precedes "10001".
     */
    @Override
    public int compareTo(ZipCodeViewModel another) {
        String zipcode = getZipCode();
        if (zipcode == null) {
            return another.getZipCode() == null ? 0 : -1;
        } else if (another.getZipCode() == null) {
            return 1;
        } else {
            return zipcode.compareTo(another.getZipCode());
        }
    }

    @Override
    public String getOptionTitle() {
        // For example, code 10001, state NY and city New York give "10001, NY - New York".
        return String.format("%s, %s - %s",
                mZipCode.getCode(),
                mZipCode.getState(),
                mZipCode.getCity());
    }

    @Override
    public JSONObject toJSONObject() {
        // Converts through a Gson string into org.json; if parsing fails the exception is dropped
        // and null is returned.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(mZipCode));
        } catch (JSONException e) {
        }

        return jsonObject;
    }

    @Override
    public void updateFrom(JSONObject jsonObject){
        mZipCode = new Gson().fromJson(jsonObject.toString(), ZipCode.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Creator below reads this single string back with Gson.
        parcel.writeString(new Gson().toJson(mZipCode));
    }

    public static final Creator<ZipCodeViewModel> CREATOR = new Creator<ZipCodeViewModel>() {
        @Override
        public ZipCodeViewModel createFromParcel(Parcel in) {
            return new ZipCodeViewModel(new Gson().fromJson(in.readString(), ZipCode.class));
        }

        @Override
        public ZipCodeViewModel[] newArray(int size) {
            return new ZipCodeViewModel[size];
        }
    };
}
