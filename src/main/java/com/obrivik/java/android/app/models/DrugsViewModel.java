/*
 * Parcelable option for a drug or device that keeps its numeric id and display name. The name
 * serves as both the title and the toString result. The id drives equality and hashing, and
 * getExternalDrugId renders the id as decimal text. The parcel carries the id first, then the
 * name.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.Drug;

public class DrugsViewModel implements IOption, Comparable<DrugsViewModel> {

    private int mDrugId;
    private String mDrugName;

    public DrugsViewModel(Drug drug){
        mDrugId = drug.getDrugOrDeviceID();
        mDrugName = drug.getDisplayName();
    }

    @Override
    public String getOptionTitle() {
        return mDrugName;
    }

    public int getDrugOrDeviceID() {
        return mDrugId;
    }

    /**
     * Renders the id as plain decimal text: id 42 gives "42", and id 0 gives "0".
     */
    public String getExternalDrugId(){
        return String.valueOf(mDrugId);
    }

    @Override
    public String toString(){
        return mDrugName;
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = false;

        if (o instanceof DrugsViewModel) {
            if (this == o) {
                eq = true;
            } else {
                int thisId = this.getDrugOrDeviceID();
                int oId = ((DrugsViewModel) o).getDrugOrDeviceID();

                // Different objects that both have id 0 never match; only an identical reference
                // is equal in that case.
                eq = (thisId != 0 && oId != 0 && thisId == oId);
            }
        }

        return eq;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal instances share the same non-zero id.
        return getDrugOrDeviceID();
    }


    @Override
    public int compareTo(DrugsViewModel another) {
        String thisTitle = getOptionTitle();

        // A null name sorts first, and two null names are equal.
        if (thisTitle == null) {
            return another.getOptionTitle() == null ? 0 : -1;
        }

        String anotherTitle = another.getOptionTitle();

        if (anotherTitle == null) {
            return 1;
        }

        // Uses case-sensitive String order on the display names.
        return thisTitle.compareTo(anotherTitle);
    }


    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDrugId);
        dest.writeString(mDrugName);
    }

    /**
     * Reads the id and then the name, matching writeToParcel.
     */
    private DrugsViewModel(Parcel in) {
        mDrugId = in.readInt();
        mDrugName= in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<DrugsViewModel> CREATOR = new Parcelable.Creator<DrugsViewModel>() {
        @Override
        public DrugsViewModel createFromParcel(Parcel source) {
            return new DrugsViewModel(source);
        }

        @Override
        public DrugsViewModel[] newArray(int size) {
            return new DrugsViewModel[size];
        }
    };
}
