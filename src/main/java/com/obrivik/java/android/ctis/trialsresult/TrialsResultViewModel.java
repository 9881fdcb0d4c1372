/*
 * Parcelable holder for one loader result: the items accumulated across pages, the total match
 * count and an error message. A success sets the items and the total. An error sets the items and
 * the message and leaves the total at 0.
 */
package com.obrivik.java.android.ctis.trialsresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.TrialViewModel;

import java.util.ArrayList;

public class TrialsResultViewModel implements Parcelable
{
    private ArrayList<TrialViewModel> mItems;
    private int mTotal;
    private String mError;

    /**
     * Starts with an empty list, so a new instance never returns null from getItems.
     */
    public TrialsResultViewModel()
    {
        mItems = new ArrayList<>();
    }

    /**
     * Only CREATOR calls this, to rebuild an instance from a Parcel.
     */
    private TrialsResultViewModel(Parcel parcel)
    {
        // Read in the order writeToParcel writes: items, total, error.
        mItems = parcel.readArrayList(TrialViewModel.class.getClassLoader());
        mTotal = parcel.readInt();
        mError = parcel.readString();
    }

    public ArrayList<TrialViewModel> getItems()
    {
        return mItems;
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    public void setItems(ArrayList<TrialViewModel> items)
    {
        mItems = items;
    }

    public int getTotal()
    {
        return mTotal;
    }

    public void setTotal(int total)
    {
        mTotal = total;
    }

    public String getError()
    {
        return mError;
    }

    public void setError(String error)
    {
        mError = error;
    }

    @Override
    public int describeContents()
    {
        // Zero because the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The field order here must match the Parcel constructor's read order, or the fields would
        // be read into the wrong members.
        out.writeList(mItems);
        out.writeInt(mTotal);
        out.writeString(mError);
    }

    /**
     * The Parcelable framework looks up this static CREATOR field by name to rebuild instances and
     * arrays of them.
     */
    public static final Parcelable.Creator<TrialsResultViewModel> CREATOR =
            new Parcelable.Creator<TrialsResultViewModel>()
            {
                public TrialsResultViewModel createFromParcel(Parcel in)
                {
                    return new TrialsResultViewModel(in);
                }

                public TrialsResultViewModel[] newArray(int size)
                {
                    return new TrialsResultViewModel[size];
                }
            };
}
