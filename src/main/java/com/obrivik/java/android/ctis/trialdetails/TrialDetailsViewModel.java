/*
 * Flattens a TrialSummary into display strings and a list of study locations, which the fragment
 * uses for its adapter and for the shared HTML. Each text section is picked by an exact match on
 * its item title, and a section stays null when no title matches. The Parcel form writes six
 * strings and then the typed location list, and the Parcel constructor reads them back in that
 * same order.
 */
package com.obrivik.java.android.ctis.trialdetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.ctis.studycenter.StudyLocationViewModel;
import com.obrivik.java.domain.models.Location;
import com.obrivik.java.domain.models.SummaryInfo;
import com.obrivik.java.domain.models.TrialSummary;

import java.util.ArrayList;

public class TrialDetailsViewModel implements Parcelable {

    private String mShortTitle;
    private String mFullTitle;
    private String mPatientAbstract;
    private String mProtocolEntryCriteria;
    private String mObjectives;
    private String mTerms;
    /**
     * Starts empty, so getLocations returns a list even when the summary has no locations.
     */
    private ArrayList<StudyLocationViewModel> mLocations = new ArrayList<StudyLocationViewModel>();

    public TrialDetailsViewModel(TrialSummary trialSummary) {
        mShortTitle = trialSummary.getShortTitle();
        mFullTitle = trialSummary.getFullTitle();

        // Only the first healthcare professional item titled "Patient Abstract" is used; the loop
        // stops there.
        if (trialSummary.healthcareProfessionalItems() != null) {
            for (SummaryInfo summaryInfo : trialSummary.healthcareProfessionalItems()) {
                if ("Patient Abstract".equals(summaryInfo.getItemTitle())) {
                    mPatientAbstract = summaryInfo.getItemText();
                    break;
                }
            }
        }
        // This loop does not stop early, so a repeated title keeps the last item: two "Terms"
        // items leave the second one's text.
        if (trialSummary.patientItems() != null) {
            for (SummaryInfo summaryInfo : trialSummary.patientItems()) {
                if ("Protocol Entry Criteria".equals(summaryInfo.getItemTitle())) {
                    mProtocolEntryCriteria = summaryInfo.getItemText();
                } else if ("Objectives".equals(summaryInfo.getItemTitle())) {
                    mObjectives = summaryInfo.getItemText();
                } else if ("Terms".equals(summaryInfo.getItemTitle())) {
                    mTerms = summaryInfo.getItemText();
                }
            }
        }

        // Each Location is wrapped in a StudyLocationViewModel, in the order the summary lists
        // them.
        if (trialSummary.getLocations() != null) {
            for (Location location : trialSummary.getLocations()) {
                mLocations.add(new StudyLocationViewModel(location));
            }
        }
    }

    /**
     * The read order must match writeToParcel exactly: short title, full title, abstract,
     * criteria, objectives, terms, then the locations.
     */
    private TrialDetailsViewModel(Parcel in) {
        mShortTitle = in.readString();
        mFullTitle = in.readString();
        mPatientAbstract = in.readString();
        mProtocolEntryCriteria = in.readString();
        mObjectives = in.readString();
        mTerms = in.readString();
        // Replaces the empty initial list with the list rebuilt through
        // StudyLocationViewModel.CREATOR.
        mLocations = in.createTypedArrayList(StudyLocationViewModel.CREATOR);
    }

    public String getShortTitle() {
        return mShortTitle;
    }

    public String getFullTitle() {
        return mFullTitle;
    }

    public String getPatientAbstract() {
        return mPatientAbstract;
    }

    public String getProtocolEntryCriteria() {
        return mProtocolEntryCriteria;
    }

    public String getObjectives() {
        return mObjectives;
    }

    public String getTerms() {
        return mTerms;
    }

    public ArrayList<StudyLocationViewModel> getLocations() { return  mLocations; }

    public static final Parcelable.Creator<TrialDetailsViewModel> CREATOR
            = new Parcelable.Creator<TrialDetailsViewModel>() {
        public TrialDetailsViewModel createFromParcel(Parcel in) {
            return new TrialDetailsViewModel(in);
        }

        public TrialDetailsViewModel[] newArray(int size) {
            return new TrialDetailsViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mShortTitle);
        dest.writeString(mFullTitle);
        dest.writeString(mPatientAbstract);
        dest.writeString(mProtocolEntryCriteria);
        dest.writeString(mObjectives);
        dest.writeString(mTerms);
        // Must stay last, matching createTypedArrayList at the end of the Parcel constructor.
        dest.writeTypedList(mLocations);

    }
}
