package com.obrivik.java.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.Phase;

/**
 * Option for a phase lookup: equality is by non-zero phase id and sort order is by display order,
 * so the two can disagree.
 */
public class PhaseViewModel implements IOption, Comparable<PhaseViewModel> {
    // phase properties
    private int mPhaseId;
    private String mPhaseName;
    private int mDisplayOrder;

    // create a phase from a domain Phase element
    public PhaseViewModel(Phase phase) {
        this.mPhaseId = phase.getPhaseID();
        this.mPhaseName = phase.getPhaseName();
        this.mDisplayOrder = phase.getDisplayOrder();
    }

    @Override
    public String getOptionTitle() {
        return this.mPhaseName;
    }

    public int getPhaseId() {
        return this.mPhaseId;
    }

    // same as getPhaseID but provides external name for string version
    public String getExternalPhaseId() {
        // Id 42 gives "42".
        return String.valueOf(this.mPhaseId);
    }

    @Override
    public String toString() {
        return this.mPhaseName;
    }

    // implementation of equality test
    @Override
    public boolean equals(Object another) {
        // assume equality is false
        boolean areEqual = false;

        // perform equality test if another is also a PhaseViewModel
        if (another instanceof PhaseViewModel) {
            // test for reference equality
            if (this == another) {
                areEqual = true;
            }
            // check content
            else {
                int phaseId = this.mPhaseId;
                int anotherPhaseID = ((PhaseViewModel) another).getPhaseId();
                // An id of 0 never equals another phase, even one that also has id 0; only the
                // same reference matches then.
                if (phaseId != 0 && anotherPhaseID != 0) {
                    // equality test for non-zero id
                    areEqual = phaseId == anotherPhaseID;
                }
            }

        }

        return areEqual;
    }

    @Override
    public int compareTo(PhaseViewModel another) {
        // Ascending by display order: orders 2 and 5 give -3, so the first sorts earlier. The
        // phase id plays no part here.
        return this.mDisplayOrder - another.mDisplayOrder;
    }

    // implementation Parcelable interface
    public static final Parcelable.Creator<PhaseViewModel> CREATOR = new Parcelable.Creator<PhaseViewModel>() {
        // create from Parcel
        public PhaseViewModel createFromParcel(Parcel in) {
            return new PhaseViewModel(in);
        }

        // new array
        public PhaseViewModel[] newArray(int size) {
            return new PhaseViewModel[size];
        }
    };

    // create PhaseViewModel from Parcel
    private PhaseViewModel(Parcel in) {
        // Read order must match writeToParcel exactly: id, name, display order. Changing one side
        // means changing the other.
        this.mPhaseId = in.readInt();
        this.mPhaseName = in.readString();
        this.mDisplayOrder = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // write to Parcelable
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // write out data to Parcelable
        out.writeInt(this.mPhaseId);
        out.writeString(this.mPhaseName);
        out.writeInt(this.mDisplayOrder);
    }
}
