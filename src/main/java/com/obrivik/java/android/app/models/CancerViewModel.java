/*
 * Parcelable option that wraps a sub-disease: its parent disease id, its own id, and its name,
 * which serves as the option title. Equality and hashing use only the sub-disease id, while
 * ordering uses the name. So two entries with the same id but different names are equal yet can
 * compare as non-zero. The parcel writer and the private parcel constructor must keep the same
 * field order: disease id, sub-disease id, name.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.SubDisease;

public class CancerViewModel implements IOption, Comparable<CancerViewModel>{

    /**
     * Parent disease id; carried through the parcel but not part of equals or ordering.
     */
    private int mDiseaseId;
    private int mSubDiseaseId;
    private String mSubDiseaseName;

    public CancerViewModel(SubDisease subDisease){
        mDiseaseId = subDisease.getDiseaseID();
        mSubDiseaseId = subDisease.getSubDiseaseID();
        mSubDiseaseName = subDisease.getSubDiseaseName();
    }

    public int getDiseaseId() {
        return mDiseaseId;
    }

    public int getSubDiseaseId() {
        return mSubDiseaseId;
    }

    @Override
    public String getOptionTitle() {
        return mSubDiseaseName;
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = false;

        if (o instanceof CancerViewModel) {
            if (this == o) {
                eq = true;
            } else {
                int thisId = this.getSubDiseaseId();
                int oId = ((CancerViewModel) o).getSubDiseaseId();

                // Two different objects with id 0 are never equal, even though their hash codes
                // match; an object is still equal to itself through the identity check above.
                eq = (thisId != 0 && oId != 0 && thisId == oId);
            }
        }

        return eq;
    }

    @Override
    public int hashCode() {
        // Returns the id directly, which stays consistent with equals because equal objects share
        // a non-zero id.
        return getSubDiseaseId();
    }


    @Override
    public int compareTo(CancerViewModel another) {
        String thisTitle = getOptionTitle();

        // A null title sorts first, and two null titles are equal.
        if (thisTitle == null) {
            return another.getOptionTitle() == null ? 0 : -1;
        }

        String anotherTitle = another.getOptionTitle();

        if (anotherTitle == null) {
            return 1;
        }

        // Uses case-sensitive String order, so "Zeta" sorts before "alpha".
        return thisTitle.compareTo(anotherTitle);
    }


    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDiseaseId);
        dest.writeInt(mSubDiseaseId);
        dest.writeString(mSubDiseaseName);
    }

    /**
     * Reads in the same order writeToParcel writes; any change in one must be mirrored in the
     * other.
     */
    private CancerViewModel(Parcel in) {
        mDiseaseId = in.readInt();
        mSubDiseaseId = in.readInt();
        mSubDiseaseName = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<CancerViewModel> CREATOR = new Parcelable.Creator<CancerViewModel>() {
        @Override
        public CancerViewModel createFromParcel(Parcel source) {
            return new CancerViewModel(source);
        }

        @Override
        public CancerViewModel[] newArray(int size) {
            return new CancerViewModel[size];
        }
    };

}
