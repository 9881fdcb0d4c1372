/*
 * Parcelable option for a molecular target that keeps its numeric id and name. The name serves as
 * both the title and the toString result. The id drives equality and hashing, and
 * getExternalTargetId renders it as decimal text. Ordering follows the name, so equality and
 * ordering can disagree when two entries share an id but have different names. The parcel carries
 * the id first, then the name.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.MolecularTarget;

public class MolecularViewModel implements IOption, Comparable<MolecularViewModel> {

    private  int mMolecularTargetId;
    private String mMolecularTargetName;

    public MolecularViewModel(MolecularTarget molecularTarget){
        mMolecularTargetId = molecularTarget.getMolecularTargetID();
        mMolecularTargetName = molecularTarget.getMolecularTargetName();

    }


    @Override
    public String getOptionTitle() {
        return mMolecularTargetName;
    }

    @Override
    public String toString(){
        return mMolecularTargetName;
    }

    public int getMolecularTargetId() {
        return mMolecularTargetId;
    }


    /**
     * Example: id 15 gives "15"; the value is produced on each call, not stored.
     */
    public String getExternalTargetId(){
        return String.valueOf(mMolecularTargetId);
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = false;

        if (o instanceof MolecularViewModel) {
            if (this == o) {
                eq = true;
            } else {
                int thisId = this.getMolecularTargetId();
                int oId = ((MolecularViewModel) o).getMolecularTargetId();

                // An id of 0 never matches another object; only the identity check above can make
                // such an instance equal.
                eq = (thisId != 0 && oId != 0 && thisId == oId);
            }
        }

        return eq;
    }

    @Override
    public int hashCode() {
        // Returns the id directly, so it agrees with equals for any pair that equals accepts.
        return getMolecularTargetId();
    }


    @Override
    public int compareTo(MolecularViewModel another) {
        String thisTitle = getOptionTitle();

        // A null name sorts first, and two null names are equal.
        if (thisTitle == null) {
            return another.getOptionTitle() == null ? 0 : -1;
        }

        String anotherTitle = another.getOptionTitle();

        if (anotherTitle == null) {
            return 1;
        }

        // Uses case-sensitive String order on the target names.
        return thisTitle.compareTo(anotherTitle);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMolecularTargetId);
        dest.writeString(mMolecularTargetName);
    }

    /**
     * Reads the id and then the name, matching writeToParcel.
     */
    private MolecularViewModel(Parcel in) {
        mMolecularTargetId = in.readInt();
        mMolecularTargetName = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<MolecularViewModel> CREATOR = new Parcelable.Creator<MolecularViewModel>() {
        @Override
        public MolecularViewModel createFromParcel(Parcel source) {
            return new MolecularViewModel(source);
        }

        @Override
        public MolecularViewModel[] newArray(int size) {
            return new MolecularViewModel[size];
        }
    };
}
