/*
 * Holds the outcome of a location lookup as a parcelable value: a geocode model, an error code, or
 * neither. It also carries two public string keys and a three-state enum, which other code can use
 * when it broadcasts the location state.
 */
package com.obrivik.java.android.ctis.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.GeocodeViewModel;

public class CurrentGeocodeResultViewModel implements Parcelable {
    public static final String BROADCAST_INTENT_LOCATION_STATE = "locationStateIntent";
    public static final String BROADCAST_EXTRA_LOCATION_STATE = "locationStateExtra";

    public enum LocationState {
        DEFAULT, LOADING, FINISHED
    }

    public static final int ERROR_LOCATION_PERMISSION_DISABLED = 1;
    public static final int ERROR_GPS_DISABLED = 2;
    public static final int ERROR_UNABLE_TO_GET_LOCATION = 3;

    private GeocodeViewModel mGeocodeViewModel;
    /**
     * One of the ERROR_ constants, or 0 by default, a value no constant uses.
     */
    private int mError;

    public CurrentGeocodeResultViewModel() {
    }

    public GeocodeViewModel getGeocodeViewModel() {
        return mGeocodeViewModel;
    }

    public void setGeocodeViewModel(GeocodeViewModel geocodeViewModel) {
        this.mGeocodeViewModel = geocodeViewModel;
    }

    public int getError() {
        return mError;
    }

    public void setError(int error) {
        this.mError = error;
    }

    public static final Parcelable.Creator<CurrentGeocodeResultViewModel> CREATOR = new Parcelable.Creator<CurrentGeocodeResultViewModel>() {
        @Override
        public CurrentGeocodeResultViewModel createFromParcel(Parcel in) {
            return new CurrentGeocodeResultViewModel(in);
        }

        @Override
        public CurrentGeocodeResultViewModel[] newArray(int size) {
            return new CurrentGeocodeResultViewModel[size];
        }
    };

    /**
     * Field order must match writeToParcel. The geocode model may be null, because writeParcelable
     * and readParcelable carry a null through.
     */
    private CurrentGeocodeResultViewModel(Parcel in) {
        // GeocodeViewModel's class loader is passed so the nested parcelable's class can be found.
        mGeocodeViewModel = in.readParcelable(GeocodeViewModel.class.getClassLoader());
        mError = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(mGeocodeViewModel, flags);
        out.writeInt(mError);
    }
}
