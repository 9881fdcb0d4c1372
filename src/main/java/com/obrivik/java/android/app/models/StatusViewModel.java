package com.obrivik.java.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.Status;

// view model for status lookup

public class StatusViewModel implements IOption, Comparable<StatusViewModel> {
    private int mStatusId;
    private String mStatusName;

    // create status model from a domain Status
    public StatusViewModel(Status status) {
        // The id drives equality and ordering; the name is only for display.
        this.mStatusId = status.getExternalStatusId();
        this.mStatusName = status.getStatusName();
    }

    // return the option title (used for option display in list/spinner)
    @Override
    public String getOptionTitle() {
        // the title is the status name
        return this.mStatusName;
    }

    // return the status id
    public int getStatusId() {
        return this.mStatusId;
    }

    // custom toString
    @Override
    public String toString() {
        return this.mStatusName;
    }

    // custom equals method that uses status ID
    // as the unique value for the object
    @Override
    public boolean equals(Object o) {
        // assume test will fail
        boolean eval = false;

        // evaluate if other is the same type
        if (o instanceof StatusViewModel) {
            // Any other StatusViewModel starts as equal, then must share the id; an id of 0 is
            // compared like any other, so two 0-id statuses are equal.
            eval = true;

            // use same reference if present otherwise check on same status id
            if (this != o) {
                eval = this.mStatusId == ((StatusViewModel) o).mStatusId;
            }
        }

        return eval;
    }

    @Override
    public int compareTo(StatusViewModel another) {
        // Ascending by status id, consistent with equals: ids 3 and 7 give -4, so 3 sorts first.
        return this.mStatusId - another.mStatusId;
    }

    // implementation Parcelable interface
    public static final Parcelable.Creator<StatusViewModel> CREATOR = new Parcelable.Creator<StatusViewModel>() {
        // create from Parcel
        public StatusViewModel createFromParcel(Parcel in) {
            return new StatusViewModel(in);
        }

        // new array
        public StatusViewModel[] newArray(int size) {
            return new StatusViewModel[size];
        }
    };

    // create StatusViewModel from Parcel
    private StatusViewModel(Parcel in) {
        // Reads id then name, the same order writeToParcel writes them.
        this.mStatusId = in.readInt();
        this.mStatusName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // write to Parcelable
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // write out data to Parcelable
        out.writeInt(this.mStatusId);
        out.writeString(this.mStatusName);
    }
}
