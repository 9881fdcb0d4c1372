/*
 * Holds one clinical trial's display data, built from a domain Trial, a stored
 * TrialDetailRealmObject or a Parcel, and renders it as styled text. Both data constructors pass
 * the drug, modality and target lists through the setters, which sort them case-insensitively, so
 * the rendered lists come out alphabetical. getFullDetailsString writes a bold protocol ID and the
 * title, then one labelled section per non-empty field through appendString; its two-argument
 * overload adds a bold identifier at the end. writeToParcel and the private Parcel constructor
 * must keep the same field order so instances survive being passed between Android components.
 */
package com.obrivik.java.android.app.models;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.nosql.models.TrialDetailRealmObject;
import com.obrivik.java.domain.models.Trial;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TrialViewModel implements Parcelable{

    /**
     * Selectors for the two-argument getFullDetailsString: 0 appends the NCT identifier, 1 appends
     * the numeric trial ID.
     */
    public static final int SPECIFIED_FOR_TRIAL = 0;
    public static final int SPECIFIED_FOR_SAVED_TRIAL = 1;
    public static final String TRIAL_ID = "trialId";

    private int mTrialID = 0;
    private String mNCTId = null;
    private String mTrialProtocolID4 = "";
    private String mShortTitle = "";
    private int mTrialStatus;

    private String mTrialPhase = "";

    private List<String> mTrialDrugs = new ArrayList<>();
    private List<String> mTrialModalities = new ArrayList<>();
    private List<String> mTrialMolecularTargets = new ArrayList<>();

    private String mDiseaseName = "";

    private boolean mPartnerTrial;
    /**
     * Boxed so it can be null when no distance was supplied; the Realm constructor leaves it null
     * and the parcel round trip keeps that null.
     */
    private Float mMinDistance = null;
    /**
     * Set only by the Realm constructor or setTrialDetailRealmObject; it is not written to the
     * parcel, so an unparcelled copy has it null.
     */
    private TrialDetailRealmObject mTrialDetailRealmObject;

    public TrialViewModel(){}

    /**
     * Status, partner flag and minimum distance are filled only here, and the disease name starts
     * empty. The arrays are wrapped with Arrays.asList, a fixed-size view that still allows the
     * in-place sort the setters perform.
     */
    public TrialViewModel(Trial trial) {
        mNCTId = trial.getNCTId();
        mPartnerTrial = trial.isPartnerTrial();
        mTrialID = trial.getTrialID();
        mTrialProtocolID4 = trial.getTrialProtocolID4();
        mShortTitle = trial.getShortTitle();
        mTrialStatus = trial.getStatus();
        mTrialPhase = trial.getPhase();

        setTrialDrugs(Arrays.asList(trial.getGenericList()));
        setTrialModalities(Arrays.asList(trial.getModalityList()));
        setTrialMolecularTargets(Arrays.asList(trial.getDrugMolecularTargetsList()));

        mDiseaseName = "";
        mMinDistance = trial.getMinDistance();

    }

    /**
     * List fields arrive as comma-separated strings split on ",", so "b,A" becomes [A, b] after
     * sorting; an empty string splits into one empty entry, so that section is still rendered with
     * a blank value. Status, partner flag and distance keep their defaults of 0, false and null.
     */
    public TrialViewModel(TrialDetailRealmObject realmTrialDetailObject) {
        mTrialDetailRealmObject = realmTrialDetailObject;
        mNCTId = realmTrialDetailObject.getNctID();
        mTrialID = realmTrialDetailObject.getTrialID();
        mTrialProtocolID4 = realmTrialDetailObject.getTrialProtocolID4();
        mShortTitle = realmTrialDetailObject.getTrialShortTitle();
        mTrialPhase = realmTrialDetailObject.getTrialPhasesCSV();

        setTrialDrugs(Arrays.asList(realmTrialDetailObject.getTrialDrugsCSV().split(",")));
        setTrialModalities(Arrays.asList(realmTrialDetailObject.getTrialModalitiesCSV().split(",")));
        setTrialMolecularTargets(Arrays.asList(realmTrialDetailObject.getTrialTargetsCSV().split(",")));

        mDiseaseName = "";
    }

    public void setTrialDetailRealmObject(TrialDetailRealmObject realmObject) {
        mTrialDetailRealmObject = realmObject;
    }

    public TrialDetailRealmObject getTrialDetailRealmObject() {
        return mTrialDetailRealmObject;
    }

    public String getNCTId(){
        return mNCTId;
    }

    public void setNCTId(String nctId){
        mNCTId = nctId;
    }

    public void setTrialID(int trialID) {
        mTrialID = trialID;
    }

    public int getTrialID() {
        return mTrialID;
    }

    public void setTrialProtocolID4(String trialProtocolID4) {
        mTrialProtocolID4 = trialProtocolID4;
    }

    public String getTrialProtocolID4() {
        return mTrialProtocolID4;
    }

    public void setTrialShortTitle(String trialShortTitle) {
        mShortTitle = trialShortTitle;
    }

    public String getTrialShortTitle() {
        return mShortTitle;
    }

    /**
     * Sorts the given list itself rather than a copy, so the caller's list is reordered and then
     * stored by reference; a fixed-size list can be sorted, but an unmodifiable one makes
     * Collections.sort throw.
     */
    public void setTrialDrugs(List<String> trialDrugs) {
        Collections.sort(trialDrugs, String.CASE_INSENSITIVE_ORDER);
        mTrialDrugs = trialDrugs;
    }

    public List<String> getTrialDrugs() {
        return mTrialDrugs;
    }

    /**
     * Same in-place case-insensitive sort as setTrialDrugs.
     */
    public void setTrialModalities(List<String> trialModalities) {
        Collections.sort(trialModalities, String.CASE_INSENSITIVE_ORDER);
        mTrialModalities = trialModalities;
    }

    public List<String> getTrialModalities() {
        return mTrialModalities;
    }

    /**
     * Same in-place case-insensitive sort as setTrialDrugs.
     */
    public void setTrialMolecularTargets(List<String> trialMolecularTargets) {
        Collections.sort(trialMolecularTargets, String.CASE_INSENSITIVE_ORDER);
        mTrialMolecularTargets = trialMolecularTargets;
    }

    public List<String> getTrialMolecularTargets() {
        return mTrialMolecularTargets;
    }

    public int getTrialStatus() {
        return mTrialStatus;
    }

    public void setTrialPhase(String trialPhase) {
        mTrialPhase = trialPhase;
    }

    public String getTrialPhase() {
        return mTrialPhase;
    }

    public String getDiseaseName() {
        return mDiseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        mDiseaseName = diseaseName;
    }

    public boolean isPartnerTrial() {
        return mPartnerTrial;
    }

    public Float getMinDistance() {
        return mMinDistance;
    }

    /**
     * The bold span covers only the protocol ID, from 0 to its length, before the space and short
     * title are added. Each later section appears only when its field is non-null and non-empty,
     * in the fixed order phase, drugs, modalities, targets; list values are joined with a bare
     * comma, so [aspirin, Ibuprofen] gives "aspirin,Ibuprofen". Labels come from string resources,
     * so the context must be able to resolve them.
     */
    public SpannableStringBuilder getFullDetailsString(Context context) {
        SpannableStringBuilder titleTextBuilder = new SpannableStringBuilder();
        titleTextBuilder.append(mTrialProtocolID4);
        titleTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                mTrialProtocolID4.length(), 0);
        titleTextBuilder.append(" " + mShortTitle);

        if(mTrialPhase != null && mTrialPhase.length() > 0){
            appendString(titleTextBuilder, context.getResources().getString(R.string.trials_results_phase_label), mTrialPhase);
        }

        if (mTrialDrugs != null && mTrialDrugs.size() > 0) {
            appendString(titleTextBuilder, context.getResources().getString(R.string.trials_results_drugs_label),
                    Joiner.on(",").join(mTrialDrugs));
        }
        if (mTrialModalities != null && mTrialModalities.size() > 0) {
            appendString(titleTextBuilder, context.getResources().getString(R.string.trials_results_modalities_label),
                    Joiner.on(",").join(mTrialModalities));
        }

        if (mTrialMolecularTargets != null && mTrialMolecularTargets.size() > 0) {
            appendString(titleTextBuilder, context.getResources().getString(R.string.trials_results_targets_label),
                    Joiner.on(",").join(mTrialMolecularTargets));
        }
        return titleTextBuilder;
    }

    public SpannableStringBuilder getFullDetailsString(Context context, int specifiedFor) {
        // The identifier is appended right after the last section with no separator; any
        // specifiedFor other than the two constants returns the base text unchanged.
        SpannableStringBuilder titleTextBuilder = getFullDetailsString(context);

        // the appended id is bolded where it was placed
        int startIndex = titleTextBuilder.length();
        if (specifiedFor == SPECIFIED_FOR_TRIAL) {
            titleTextBuilder.append(mNCTId);
            titleTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex,
                    startIndex + mNCTId.length(), 0);
        } else if (specifiedFor == SPECIFIED_FOR_SAVED_TRIAL) {
            // For example, trial ID 42 becomes "42", so the bold span covers two characters
            // starting at startIndex.
            String trialId = String.valueOf(mTrialID);
            titleTextBuilder.append(trialId);
            titleTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex,
                    startIndex + trialId.length(), 0);
        }
        return titleTextBuilder;
    }

    /**
     * Puts a blank line before each section, then bolds only the label and its ": " suffix while
     * the value stays regular. If the text is 10 characters long, the two newlines make startIndex
     * 12, and a label "Phase" gives "Phase: ", bolded from 12 to 19.
     */
    private void appendString(SpannableStringBuilder titleTextBuilder, String label, String regularString) {
        titleTextBuilder.append("\n");
        titleTextBuilder.append("\n");

        int startIndex = titleTextBuilder.length();
        String realLabel = label + ": ";
        titleTextBuilder.append(realLabel);
        titleTextBuilder.append(regularString);
        titleTextBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex,
                startIndex + realLabel.length(), 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value. The lists are taken as written, already sorted by the setters, and the
     * Realm object is not restored.
     */
    private TrialViewModel(Parcel source) {
        mTrialID=source.readInt();
        mNCTId=source.readString();
        mPartnerTrial=source.readInt() != 0;
        mTrialProtocolID4=source.readString();
        mShortTitle=source.readString();
        mTrialStatus=source.readInt();
        mTrialPhase=source.readString();
        mTrialDrugs=source.createStringArrayList();
        mTrialModalities=source.createStringArrayList();
        mTrialMolecularTargets=source.createStringArrayList();
        mDiseaseName = source.readString();
        // readValue returns null when null was written, so a missing distance stays null.
        mMinDistance = (Float) source.readValue(Float.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTrialID);
        dest.writeString(mNCTId);
        // Encoded as 1 or 0 and decoded by the != 0 check in the Parcel constructor.
        dest.writeInt(mPartnerTrial ? 1 : 0);
        dest.writeString(mTrialProtocolID4);
        dest.writeString(mShortTitle);
        dest.writeInt(mTrialStatus);
        dest.writeString(mTrialPhase);
        dest.writeStringList(mTrialDrugs);
        dest.writeStringList(mTrialModalities);
        dest.writeStringList(mTrialMolecularTargets);
        dest.writeString(mDiseaseName);
        // writeValue tags the value's type and accepts null, which the boxed distance needs and
        // writeFloat cannot express.
        dest.writeValue(mMinDistance);
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<TrialViewModel> CREATOR = new Parcelable.Creator<TrialViewModel>() {
        public TrialViewModel createFromParcel(Parcel source) {
            return new TrialViewModel(source);
        }

        public TrialViewModel[] newArray(int size) {
            return new TrialViewModel[size];
        }
    };

}
