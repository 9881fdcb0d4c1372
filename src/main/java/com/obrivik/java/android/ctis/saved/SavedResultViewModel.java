/*
 * Bundles the three saved lists (trials, events and resources) and carries them across a Parcel.
 * writeToParcel writes the lists in that fixed order, and the private Parcel constructor reads
 * them back in the same order, so the two must change together.
 */
package com.obrivik.java.android.ctis.saved;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.EventViewModel;
import com.obrivik.java.android.app.models.ResourceViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;

import java.util.ArrayList;

public class SavedResultViewModel implements Parcelable {
    public static final Creator<SavedResultViewModel> CREATOR = new Creator<SavedResultViewModel>() {
        @Override
        public SavedResultViewModel createFromParcel(Parcel in) {
            return new SavedResultViewModel(in);
        }

        @Override
        public SavedResultViewModel[] newArray(int size) {
            return new SavedResultViewModel[size];
        }
    };

    /**
     * Each list starts empty, so a new model holds no null list until a setter or the Parcel
     * constructor puts one there.
     */
    private ArrayList<TrialViewModel> mSavedTrials = new ArrayList<>();
    private ArrayList<EventViewModel> mSavedEvents = new ArrayList<>();
    private ArrayList<ResourceViewModel> mSavedResources = new ArrayList<>();

    public SavedResultViewModel () {}

    private SavedResultViewModel(Parcel in) {
        // Each class loader lets the Parcel rebuild that list's element type.
        mSavedTrials = in.readArrayList(TrialViewModel.class.getClassLoader());
        mSavedEvents = in.readArrayList(EventViewModel.class.getClassLoader());
        mSavedResources = in.readArrayList(ResourceViewModel.class.getClassLoader());
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this model.
     */
    public ArrayList<TrialViewModel> getSavedTrials() {
        return mSavedTrials;
    }

    /**
     * Stores the given reference as is, and it may be null. SavedAdapter skips a null group.
     */
    public void setSavedTrials(ArrayList<TrialViewModel> savedTrials) {
        this.mSavedTrials = savedTrials;
    }

    public ArrayList<EventViewModel> getSavedEvents() {
        return mSavedEvents;
    }

    public void setSavedEvents(ArrayList<EventViewModel> savedEvents) {
        this.mSavedEvents = savedEvents;
    }
    public ArrayList<ResourceViewModel> getSavedResources() {
        return mSavedResources;
    }

    public void setSavedResources(ArrayList<ResourceViewModel> savedResources) {
        this.mSavedResources = savedResources;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element by its runtime type, so the elements must be values Parcel
        // can write.
        dest.writeList(mSavedTrials);
        dest.writeList(mSavedEvents);
        dest.writeList(mSavedResources);
    }
}
