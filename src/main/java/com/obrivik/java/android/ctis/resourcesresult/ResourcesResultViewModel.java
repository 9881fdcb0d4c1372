/*
 * Holds the outcome of one resource search: either a list of resource view models or an error
 * message. Items default to an empty, non-null list and the error defaults to null; the adapter
 * treats a non-null error as the error state. Only the item list is written to and read from a
 * parcel, in the same order.
 */
package com.obrivik.java.android.ctis.resourcesresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.ResourceViewModel;

import java.util.ArrayList;

/**
 * Resources result view model.
 */
public class ResourcesResultViewModel implements Parcelable {

    /**
     * Because of this default, a new instance without setItems counts as an empty result.
     */
    private ArrayList<ResourceViewModel> mItems = new ArrayList<ResourceViewModel>();
    private String mError;

    public ResourcesResultViewModel() {
    }

    private ResourcesResultViewModel(Parcel in) {
        // Reads back the list written by writeToParcel; the class loader lets the parcel create
        // ResourceViewModel elements.
        mItems = in.readArrayList(ResourceViewModel.class.getClassLoader());
    }

    public ArrayList<ResourceViewModel> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<ResourceViewModel> items) {
        mItems = items;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    /* Parcelable specific */

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(mItems);
    }

    /**
     * Android requires a static CREATOR so it can rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ResourcesResultViewModel> CREATOR =
            new Parcelable.Creator<ResourcesResultViewModel>() {

        @Override
        public ResourcesResultViewModel createFromParcel(Parcel in) {
            return new ResourcesResultViewModel(in);
        }

        @Override
        public ResourcesResultViewModel[] newArray(int size) {
            return new ResourcesResultViewModel[size];
        }
    };
}
