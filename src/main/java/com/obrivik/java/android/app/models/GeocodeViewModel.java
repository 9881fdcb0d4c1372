/*
 * Parcelable option for a geocoding result. The formatted address serves as the title and the
 * toString result, alongside latitude, longitude and country code. Equality and hashing depend
 * only on the address text, so two results with the same address but different coordinates are
 * equal. The parcel carries the address, latitude, longitude and country code in that order.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;

import com.obrivik.java.client.GeocodeData;

public class GeocodeViewModel implements IOption{

    private String mFormattedAddress;
    /**
     * Kept as a float, so the coordinate keeps only about seven significant digits here and in the
     * parcel.
     */
    private float mLatitude;
    private float mLongitude;
    private String mCountryCode;

    public GeocodeViewModel(GeocodeData geocodeData){

        mFormattedAddress = geocodeData.getFormattedAddress();
        mLatitude = geocodeData.getLatitude();
        mLongitude = geocodeData.getLongitude();
        mCountryCode = geocodeData.getCountryCode();

    }


    @Override
    public String getOptionTitle() {
        return mFormattedAddress;
    }


    @Override
    public String toString(){
        return mFormattedAddress;
    }



    @Override
    public boolean equals(Object o) {
        boolean eq = false;

        if (o instanceof GeocodeViewModel) {
            if (this == o) {
                eq = true;
            } else if (this.mFormattedAddress != null) {
                eq = this.mFormattedAddress.equals(((GeocodeViewModel) o).mFormattedAddress);
            }
        }

        return eq;
    }

    @Override
    public int hashCode() {
        // Hashes the address alone, matching equals; a null address hashes to 0.
        return mFormattedAddress == null ? 0 : mFormattedAddress.hashCode();
    }

    public float getLatitude() {
        return mLatitude;
    }

    public float getLongitude() {
        return mLongitude;
    }

    public String getCountryCode() { return mCountryCode; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFormattedAddress);
        dest.writeFloat(mLatitude);
        dest.writeFloat(mLongitude);
        dest.writeString(mCountryCode);
    }

    /**
     * Reads a string, two floats, then a string, the same order writeToParcel uses.
     */
    private GeocodeViewModel(Parcel in) {
        mFormattedAddress = in.readString();
        mLatitude = in.readFloat();
        mLongitude = in.readFloat();
        mCountryCode = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel through the private
     * constructor.
     */
    public static final Creator<GeocodeViewModel> CREATOR = new Creator<GeocodeViewModel>() {
        @Override
        public GeocodeViewModel createFromParcel(Parcel source) {
            return new GeocodeViewModel(source);
        }

        @Override
        public GeocodeViewModel[] newArray(int size) {
            return new GeocodeViewModel[size];
        }
    };

}
