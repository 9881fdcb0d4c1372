/*
 * Wraps a City as a selectable, parcelable option whose title and string form are its name, and
 * whose equality depends on the name alone.
 */
package com.obrivik.java.android.ctis.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.domain.models.City;

public class CityViewModel implements IOption {
    private int mCityId;
    private String mCityName;

    public CityViewModel(City city) {
        mCityId = city.getCityID();
        mCityName = city.getCityName();
    }

    @Override
    public String toString() {
        return mCityName;
    }

    /**
     * Two cities with the same name are equal even if their ids differ. When this name is null,
     * only the same instance is equal.
     */
    @Override
    public boolean equals(Object another) {
        boolean result = false;
        if (another instanceof CityViewModel) {
            if (this == another) {
                result = true;
            } else if (mCityName != null) {
                result = mCityName.equals(((CityViewModel) another).mCityName);
            }
        }
        return result;
    }

    @Override
    public String getOptionTitle() {
        return mCityName;
    }

    public static final Parcelable.Creator<CityViewModel> CREATOR = new Parcelable.Creator<CityViewModel>() {
        @Override
        public CityViewModel createFromParcel(Parcel in) {
            return new CityViewModel(in);
        }

        @Override
        public CityViewModel[] newArray(int size) {
            return new CityViewModel[size];
        }
    };

    /**
     * Reads the id and then the name, the order writeToParcel writes them in; changing one method
     * without the other mixes up the fields.
     */
    private CityViewModel(Parcel in) {
        mCityId = in.readInt();
        mCityName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mCityId);
        out.writeString(mCityName);
    }
}
