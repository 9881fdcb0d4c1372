/*
 * Carries the outcome of an event search: the event items and an optional error message. The
 * adapter treats a non-null error as a failed search whatever the items are. It can be written to
 * a Parcel and read back through CREATOR; the parcel constructor reads the fields in the order
 * writeToParcel writes them.
 */
package com.obrivik.java.android.ctis.eventsresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.EventViewModel;

import java.util.ArrayList;

public class EventsResultViewModel implements Parcelable
{
    /**
     * Android uses CREATOR to rebuild instances, and arrays of instances, from a Parcel.
     */
    public static final Creator<EventsResultViewModel> CREATOR = new Creator<EventsResultViewModel>() {
        @Override
        public EventsResultViewModel createFromParcel(Parcel in) {
            return new EventsResultViewModel(in);
        }

        @Override
        public EventsResultViewModel[] newArray(int size) {
            return new EventsResultViewModel[size];
        }
    };

    private ArrayList<EventViewModel> mItems;
    private String mError;

    public EventsResultViewModel()
    {
        // A new instance starts with an empty list, so it shows the no-results message unless
        // items are set or an error is set.
        mItems = new ArrayList<>();
    }

    private EventsResultViewModel(Parcel in) {
        // Reads back the list and error written by writeToParcel. Both methods must change together.
        mItems = in.readArrayList(EventViewModel.class.getClassLoader());
        mError = in.readString();
    }

    public ArrayList<EventViewModel> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<EventViewModel> items) {
        this.mItems = items;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        this.mError = error;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mItems);
        // Parcel can hold a null string, so a result without an error is read back with a null
        // error and is still treated as a success.
        dest.writeString(mError);
    }
}
