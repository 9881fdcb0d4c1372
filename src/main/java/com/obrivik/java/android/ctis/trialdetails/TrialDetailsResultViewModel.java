/*
 * Carries the outcome of one trial-details load. On success it holds the trial and its parsed
 * details; on failure it holds only an error string, which the fragment checks first. The loader
 * fills it through the setters. When written to a Parcel it keeps only the details object.
 */
package com.obrivik.java.android.ctis.trialdetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.TrialViewModel;

public class TrialDetailsResultViewModel implements Parcelable {

    /**
     * This text is both the message shown in the dialog and the code compared with equals in the
     * fragment, so changing the wording changes both.
     */
    public static final String ERROR_NON_EXISTING_TRIAL = "Information for this trial is no longer available and it will be deleted from your Saved Trials list.";

    private TrialViewModel mTrialViewModel;
    private TrialDetailsViewModel mTrialDetailsViewModel;
    private String mError;

    public TrialDetailsResultViewModel() {

    }

    public TrialViewModel getTrialViewModel() {
        return mTrialViewModel;
    }

    public void setTrialViewModel(TrialViewModel trialViewModel) { mTrialViewModel = trialViewModel;
    }

    public TrialDetailsViewModel getTrialSummaryViewModel() {
        return mTrialDetailsViewModel;
    }

    public void setTrialSummaryViewModel(TrialDetailsViewModel trialDetailsViewModel) { mTrialDetailsViewModel = trialDetailsViewModel;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    /**
     * Reads back only the details object, so the trial and the error are null after unparceling.
     */
    private TrialDetailsResultViewModel(Parcel in) {
        mTrialDetailsViewModel = in.readParcelable(TrialDetailsViewModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<TrialDetailsResultViewModel> CREATOR
            = new Parcelable.Creator<TrialDetailsResultViewModel>() {
        public TrialDetailsResultViewModel createFromParcel(Parcel in) {
            return new TrialDetailsResultViewModel(in);
        }

        public TrialDetailsResultViewModel[] newArray(int size) {
            return new TrialDetailsResultViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single value, which must stay in step with the Parcel constructor above.
        dest.writeParcelable(mTrialDetailsViewModel, flags);
    }
}
