package com.obrivik.java.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.State;

/**
 * Option for a state lookup: the code identifies the state and the name is what is shown.
 */
public class StateViewModel implements IOption {
    private String mStateCode;
    private String mStateName;

    // create a state model from a domain State
    public StateViewModel(State state) {
        // The code is kept for equality; the display name serves as both option title and
        // toString.
        this.mStateCode = state.getStateCode();
        this.mStateName = state.getStateDisplayName();
    }

    @Override
    public String toString() {
        // state name is the display value for state lookup
        return this.mStateName;
    }

    @Override
    public String getOptionTitle() {
        // the title is the state name
        return this.mStateName;
    }

    public String getStateCode() {
        return this.mStateCode;
    }

    // implementation of equality test
    @Override
    public boolean equals(Object another) {
        // assume equality is false
        boolean areEqual = false;

        // perform equality test if another is also a StateViewModel
        if (another instanceof StateViewModel) {
            // test for reference equality
            if (this == another) {
                areEqual = true;
            }
            // check content
            else if (this.mStateCode != null) {
                // equality test for non-null code
                areEqual = this.mStateCode.equals(((StateViewModel) another).mStateCode);
            }
        }

        // A state with a null code equals only itself; otherwise codes must match exactly,
        // compared case-sensitively.
        return areEqual;
    }

    // implementation Parcelable interface
    public static final Parcelable.Creator<StateViewModel> CREATOR = new Parcelable.Creator<StateViewModel>() {
        // create from Parcel
        public StateViewModel createFromParcel(Parcel in) {
            return new StateViewModel(in);
        }

        // new array
        public StateViewModel[] newArray(int size) {
            return new StateViewModel[size];
        }
    };

    // create StateViewModel from Parcel
    private StateViewModel(Parcel in) {
        // Reads code then name, the same order writeToParcel writes them.
        this.mStateCode = in.readString();
        this.mStateName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // write out data to Parcelable
        out.writeString(this.mStateCode);
        out.writeString(this.mStateName);
    }

}
