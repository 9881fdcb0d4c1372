/*
 * Holds the criteria of a trial search (disease, multi-select options, location, text fields and
 * search metadata) and tells observers when a criterion changes. Each change is published through
 * notifyObservers from PropertyObservable, keyed by one of the FILTER_PROPERTY_* names. Dependent
 * choices are kept consistent: changing the cancer clears drugs, modalities and molecular targets,
 * and changing the country clears states. copy() and update() move whole filters between
 * instances. getFullDetailsString renders a bold-labelled summary for display, and the Parcelable
 * section carries the filter across Android component boundaries by writing and reading fields in
 * one fixed order.
 */
package com.obrivik.java.android.app.models;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.common.observable.PropertyObservable;
import com.obrivik.java.android.app.common.validationhandler.IValidationHandler;
import com.obrivik.java.android.app.models.validationhandler.NoSubDiseaseValidationErrorHandler;
import com.obrivik.java.android.app.nosql.models.TrialSearchCriteriaRealmObject;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TrialFilterViewModel extends PropertyObservable implements Parcelable {

    /**
     * Property keys passed to notifyObservers so observers can tell which criterion changed; each
     * string is the name of the field it reports.
     */
    public static final String FILTER_PROPERTY_CANCER = "mCancer";
    public static final String FILTER_PROPERTY_DRUGS = "mDrugs";
    public static final String FILTER_PROPERTY_MODALITIES = "mModalities";
    public static final String FILTER_PROPERTY_MOLECULAR = "mMoleculars";
    public static final String FILTER_PROPERTY_PHASE = "mPhases";
    public static final String FILTER_PROPERTY_PHASE_ALIASES = "mPhaseAliases";
    public static final String FILTER_PROPERTY_COUNTRY = "mCountry";
    public static final String FILTER_PROPERTY_STATE = "mStates";
    public static final String FILTER_PROPERTY_STATUS = "mStatuses";
    public static final String FILTER_PROPERTY_TITLE = "mTitle";
    public static final String FILTER_PROPERTY_PROTOCOL_ID = "mProtocolId";
    public static final String FILTER_PROPERTY_ZIP_CODE = "mZipCode";
    public static final String FILTER_PROPERTY_DISTANCE = "mDistance";

    private Date mSearchDate;
    /**
     * Kept only in memory: it is compared by equals and shared by copy() and update(), but it is
     * not written to the parcel.
     */
    private TrialSearchCriteriaRealmObject mTrialSearchCriteriaRealmObject;

    /**
     * The constructor starts every list empty and no code here assigns them null, so add, remove
     * and clear calls need no null check; setDrugs, setModalities, setTargets, setPhases and
     * setStatuses instead adopt the caller's list object.
     */
    private ArrayList<DrugsViewModel> mDrugs;
    private ArrayList<ModalityViewModel> mModalities;
    private ArrayList<MolecularViewModel> mMoleculars;
    private ArrayList<PhaseViewModel> mPhases;
    private ArrayList<PhaseAliasViewModel> mPhaseAliases;
    private ArrayList<StateViewModel> mStates;
    private ArrayList<StatusViewModel> mStatuses;

    private String mTitle;
    private String mProtocolId;

    private CountryViewModel mCountry;
    private String mAccessGroupCode;

    /**
     * Starts with empty lists and strings, the default country, no cancer or zip code and a
     * distance of 0; mSearchDate, the realm object, mGeocode and the name prefixes stay null.
     */
    public TrialFilterViewModel() {
        mDrugs = new ArrayList<>();
        mModalities = new ArrayList<>();
        mMoleculars = new ArrayList<>();
        mPhases = new ArrayList<>();
        mPhaseAliases = new ArrayList<>();
        mStates = new ArrayList<>();
        mStatuses = new ArrayList<>();
        mTitle = "";
        mProtocolId = "";
        mCountry = CountryViewModel.defaultCountryViewModel();
        mAccessGroupCode = "";
        mCancer = null;
        mZipCode = null;
        mDistance = 0;
    }

    private CancerViewModel mCancer;
    private ZipCodeViewModel mZipCode;
    private int mDistance;

    /**
     * Shallow copy: each list is cloned, so adding to or removing from the copy's lists leaves
     * this instance alone, but the elements and every non-list field are the same object
     * references. No observers are notified.
     */
    public TrialFilterViewModel copy() {

        TrialFilterViewModel copy = new TrialFilterViewModel();
        copy.mAccessGroupCode = this.mAccessGroupCode;
        copy.mCancer = this.mCancer;
        copy.mDrugs = (ArrayList<DrugsViewModel>) this.mDrugs.clone();
        copy.mModalities = (ArrayList<ModalityViewModel>) this.mModalities.clone();
        copy.mMoleculars = (ArrayList<MolecularViewModel>) this.mMoleculars.clone();
        copy.mPhases = (ArrayList<PhaseViewModel>) this.mPhases.clone();
        copy.mPhaseAliases = (ArrayList<PhaseAliasViewModel>) this.mPhaseAliases.clone();
        copy.mCountry = this.mCountry;
        copy.mStates = (ArrayList<StateViewModel>) this.mStates.clone();
        copy.mStatuses = (ArrayList<StatusViewModel>) this.mStatuses.clone();
        copy.mTitle = this.mTitle;
        copy.mProtocolId = this.mProtocolId;
        copy.mSearchDate = this.mSearchDate;
        copy.mTrialSearchCriteriaRealmObject = this.mTrialSearchCriteriaRealmObject;
        copy.mZipCode = this.mZipCode;
        copy.mDistance = this.mDistance;
        copy.mGeocode = this.mGeocode;
        return copy;

    }

    /**
     * Replaces this instance's criteria with those of source, cloning its lists as copy() does,
     * and returns this so calls can be chained. mGeocode and the name prefixes are left as they
     * were.
     */
    public TrialFilterViewModel update(TrialFilterViewModel source) {

        this.mAccessGroupCode = source.mAccessGroupCode;
        this.mCancer = source.mCancer;
        this.mDrugs = (ArrayList<DrugsViewModel>) source.mDrugs.clone();
        this.mModalities = (ArrayList<ModalityViewModel>) source.mModalities.clone();
        this.mMoleculars = (ArrayList<MolecularViewModel>) source.mMoleculars.clone();
        this.mPhases = (ArrayList<PhaseViewModel>) source.mPhases.clone();
        this.mPhaseAliases = (ArrayList<PhaseAliasViewModel>) source.mPhaseAliases.clone();
        this.mCountry = source.mCountry;
        this.mStates = (ArrayList<StateViewModel>) source.mStates.clone();
        this.mStatuses = (ArrayList<StatusViewModel>) source.mStatuses.clone();
        this.mTitle = source.mTitle;
        this.mProtocolId = source.mProtocolId;
        this.mSearchDate = source.mSearchDate;
        this.mTrialSearchCriteriaRealmObject = source.mTrialSearchCriteriaRealmObject;
        this.mZipCode = source.mZipCode;
        this.mDistance = source.mDistance;

        // All fields are assigned before any notification fires, so an observer that reads other
        // properties sees the complete new state. Each call passes the current value as both the
        // old and the new value.
        notifyObservers(FILTER_PROPERTY_CANCER, mCancer, mCancer);
        notifyObservers(FILTER_PROPERTY_DRUGS, mDrugs, mDrugs);
        notifyObservers(FILTER_PROPERTY_MODALITIES, mModalities, mModalities);
        notifyObservers(FILTER_PROPERTY_MOLECULAR, mMoleculars, mMoleculars);
        notifyObservers(FILTER_PROPERTY_PHASE, mPhases, mPhases);
        notifyObservers(FILTER_PROPERTY_PHASE_ALIASES, mPhaseAliases, mPhaseAliases);
        notifyObservers(FILTER_PROPERTY_COUNTRY, mCountry, mCountry);
        notifyObservers(FILTER_PROPERTY_STATE, mStates, mStates);
        notifyObservers(FILTER_PROPERTY_STATUS, mStatuses, mStatuses);
        notifyObservers(FILTER_PROPERTY_TITLE, mTitle, mTitle);
        notifyObservers(FILTER_PROPERTY_PROTOCOL_ID, mProtocolId, mProtocolId);
        notifyObservers(FILTER_PROPERTY_ZIP_CODE, mZipCode, mZipCode);
        notifyObservers(FILTER_PROPERTY_DISTANCE, mDistance, mDistance);

        return this;

    }

    /**
     * A null list equals only another null list, and lists of different sizes are never equal.
     * Otherwise both lists are sorted in place, so selections made in a different order compare
     * equal. For example, [B, A] and [A, B] are equal, and the caller's lists end up reordered as
     * a side effect.
     */
    private <T extends Comparable<T>> boolean equals(List<T> a, List<T> b) {
        boolean ret = false;
        if (a == null && b == null) {
            ret = true;
        } else if (a == null && b != null) {
            ret = false;
        } else if (a != null && b == null) {
            ret = false;
        } else if (a.size() != b.size()) {
            ret = false;
        } else {
            Collections.sort(a);
            Collections.sort(b);

            ret = a.equals(b);
        }

        return ret;
    }

    /**
     * Null-tolerant equality: true when both are null, false when only one is null, otherwise
     * a.equals(b).
     */
    private boolean equals(Object a, Object b) {
        boolean ret = false;
        if (a == null && b == null) {
            ret = true;
        } else if (a == null && b != null) {
            ret = false;
        } else if (a != null && b == null) {
            ret = false;
        } else {
            ret = a.equals(b);
        }

        return ret;
    }

    /**
     * Returns false for null and for any object that is not a TrialFilterViewModel.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o instanceof TrialFilterViewModel) {
            TrialFilterViewModel other = (TrialFilterViewModel) o;

            // List fields are compared through the sorting list overload above and scalar fields
            // through the null-tolerant overload. The comparison covers exactly the fields named
            // in this condition.
            if (equals(mAccessGroupCode, other.mAccessGroupCode) &&
                    equals(mCancer, other.mCancer) &&
                    equals(mDrugs, other.mDrugs) &&
                    equals(mModalities, other.mModalities) &&
                    equals(mMoleculars, other.mMoleculars) &&
                    equals(mPhases, other.mPhases) &&
                    equals(mStatuses, other.mStatuses) &&
                    equals(mCountry, other.mCountry) &&
                    equals(mProtocolId, other.mProtocolId) &&
                    equals(mZipCode, other.mZipCode) &&
                    mDistance == other.mDistance &&
                    equals(mSearchDate, other.mSearchDate) &&
                    equals(mTrialSearchCriteriaRealmObject, other.mTrialSearchCriteriaRealmObject)) {
                ret = true;
            }

        }

        return ret;
    }

    // helper to convert from a list of IOption models to a list
    // of option titles; returns null for a null or empty list
    static public List<String> getListFromOptionList(List<? extends IOption> options) {

        // Returning null rather than an empty list lets callers tell that no option was chosen;
        // getCSVFromOptionList checks for null and empty input itself before calling this.
        List<String> list = null;
        if (options != null && options.size() != 0) {

            list = new ArrayList<>();
            for (IOption option : options) {
                list.add(option.getOptionTitle());
            }
        }

        return list;

    }

    // helper to convert from a list of IOption models to a
    // comma separated list of option titles
    static public String getCSVFromOptionList(List<? extends IOption> options) {

        // For options titled "Phase I" and "Phase II" the result is "Phase I, Phase II"; a null or
        // empty list gives "".
        String csv = "";
        if (options != null && options.size() != 0) {

            List<String> list = getListFromOptionList(options);
            csv = Joiner.on(", ").join(list);

        }

        return csv;

    }

    public String getAccessGroupCode() {
        return mAccessGroupCode;
    }

    public void setAccessGroupCode(String accessGroupCode) {
        mAccessGroupCode = accessGroupCode;
    }

    /**
     * Notifies the cancer change first, then clears the three dependent lists and notifies each
     * one in turn. The clear happens even when the same cancer is set again.
     */
    public void setCancer(CancerViewModel cancerViewModel) {
        mCancer = cancerViewModel;
        notifyObservers(FILTER_PROPERTY_CANCER, mCancer, mCancer);

        // disease sub-type changed, so clear the options that depend on it
        mDrugs.clear();
        notifyObservers(FILTER_PROPERTY_DRUGS, mDrugs, mDrugs);

        mModalities.clear();
        notifyObservers(FILTER_PROPERTY_MODALITIES, mModalities, mModalities);

        mMoleculars.clear();
        notifyObservers(FILTER_PROPERTY_MOLECULAR, mMoleculars, mMoleculars);

    }

    public CancerViewModel getCancer() {
        return mCancer;
    }

    /**
     * ArrayList allows duplicates, so adding the same option twice stores it twice, and remove
     * deletes only the first equal element. The add and remove methods of the other lists behave
     * the same way.
     */
    public void addDrugs(DrugsViewModel drugsViewModel) {
        mDrugs.add(drugsViewModel);
        notifyObservers(FILTER_PROPERTY_DRUGS, mDrugs, mDrugs);
    }

    public void removeDrugs(DrugsViewModel drugsViewModel) {
        mDrugs.remove(drugsViewModel);
        notifyObservers(FILTER_PROPERTY_DRUGS, mDrugs, mDrugs);
    }

    public ArrayList<DrugsViewModel> getDrugs() {
        return mDrugs;
    }

    /**
     * Sorts the caller's list in place and keeps that same list object, so later changes the
     * caller makes to it show up in this filter. Unlike addDrugs, no observer is notified.
     */
    public void setDrugs(ArrayList<DrugsViewModel> drugs) {
        Collections.sort(drugs);
        this.mDrugs = drugs;
    }

    public void setModalities(ArrayList<ModalityViewModel> modalities) {
        Collections.sort(modalities);
        this.mModalities = modalities;
    }

    public void addModality(ModalityViewModel modalityViewModel) {
        mModalities.add(modalityViewModel);
        notifyObservers(FILTER_PROPERTY_MODALITIES, mModalities, mModalities);
    }

    public void removeModality(ModalityViewModel modalityViewModel) {
        mModalities.remove(modalityViewModel);
        notifyObservers(FILTER_PROPERTY_MODALITIES, mModalities, mModalities);
    }

    public ArrayList<ModalityViewModel> getModalities() {
        return mModalities;
    }

    public void addMolecular(MolecularViewModel molecularViewModel) {
        mMoleculars.add(molecularViewModel);
        notifyObservers(FILTER_PROPERTY_MOLECULAR, mMoleculars, mMoleculars);
    }

    public void removeMolecular(MolecularViewModel molecularViewModel) {
        mMoleculars.remove(molecularViewModel);
        notifyObservers(FILTER_PROPERTY_MOLECULAR, mMoleculars, mMoleculars);
    }

    /**
     * Sets the same list that addMolecular and removeMolecular change and that
     * FILTER_PROPERTY_MOLECULAR reports.
     */
    public void setTargets(ArrayList<MolecularViewModel> targets) {
        Collections.sort(targets);
        this.mMoleculars = targets;
    }

    public ArrayList<MolecularViewModel> getTargets() {
        return mMoleculars;
    }

    public void addPhase(PhaseViewModel phaseViewModel) {
        mPhases.add(phaseViewModel);
        notifyObservers(FILTER_PROPERTY_PHASE, mPhases, mPhases);
    }

    public void removePhase(PhaseViewModel phaseViewModel) {
        mPhases.remove(phaseViewModel);
        notifyObservers(FILTER_PROPERTY_PHASE, mPhases, mPhases);
    }

    public ArrayList<PhaseViewModel> getPhases() {
        return mPhases;
    }

    public void setPhases(ArrayList<PhaseViewModel> phases) {
        Collections.sort(phases);
        this.mPhases = phases;
    }


    public void addPhaseAlias(PhaseAliasViewModel phaseAliasViewModel) {
        mPhaseAliases.add(phaseAliasViewModel);
        notifyObservers(FILTER_PROPERTY_PHASE_ALIASES, mPhaseAliases, mPhaseAliases);
    }

    public void removePhaseAlias(PhaseAliasViewModel phaseAliasViewModel) {
        mPhaseAliases.remove(phaseAliasViewModel);
        notifyObservers(FILTER_PROPERTY_PHASE_ALIASES, mPhaseAliases, mPhaseAliases);
    }

    public ArrayList<PhaseAliasViewModel> getPhaseAliases() {
        return mPhaseAliases;
    }

    /**
     * Any selected states belong to the old country, so they are cleared and observers of the
     * state property are notified after the country notification.
     */
    public void setCountry(CountryViewModel countryViewModel) {
        mCountry = countryViewModel;
        notifyObservers(FILTER_PROPERTY_COUNTRY, mCountry, mCountry);

        // country changed, so clear the selected states
        mStates.clear();
        notifyObservers(FILTER_PROPERTY_STATE, mStates, mStates);
    }

    public CountryViewModel getCountry() {
        return mCountry;
    }

    /**
     * mCountry can be null after unparcelling a filter whose country was written as null, hence
     * the check here and in getCountryDisplayName.
     */
    public String getCountryCode() {
        return (mCountry == null) ? null : mCountry.getCountryCode();
    }

    public String getCountryDisplayName() {
        return (mCountry == null) ? null : mCountry.getOptionTitle();
    }

    public void addState(StateViewModel stateViewModel) {
        mStates.add(stateViewModel);
        notifyObservers(FILTER_PROPERTY_STATE, mStates, mStates);
    }

    public void removeState(StateViewModel stateViewModel) {
        mStates.remove(stateViewModel);
        notifyObservers(FILTER_PROPERTY_STATE, mStates, mStates);
    }

    public ArrayList<StateViewModel> getStates() {
        return mStates;
    }

    public void addStatus(StatusViewModel statusViewModel) {
        mStatuses.add(statusViewModel);
        notifyObservers(FILTER_PROPERTY_STATUS, mStatuses, mStatuses);
    }

    public void removeStatus(StatusViewModel statusViewModel) {
        mStatuses.remove(statusViewModel);
        notifyObservers(FILTER_PROPERTY_STATUS, mStatuses, mStatuses);
    }

    public ArrayList<StatusViewModel> getStatuses() {
        return mStatuses;
    }

    public void setStatuses(ArrayList<StatusViewModel> statuses) {
        Collections.sort(statuses);
        this.mStatuses = statuses;
    }

    public void setTitle(String title) {
        mTitle = title;
        notifyObservers(FILTER_PROPERTY_TITLE, mTitle, mTitle);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setProtocolId(String protocolId) {
        mProtocolId = protocolId;
        notifyObservers(FILTER_PROPERTY_PROTOCOL_ID, mProtocolId, mProtocolId);
    }

    public String getProtocolId() {
        return mProtocolId;
    }

    public void setTrialSearchCriteriaRealmObject(
            TrialSearchCriteriaRealmObject trialSearchCriteriaRealmObject) {
        this.mTrialSearchCriteriaRealmObject = trialSearchCriteriaRealmObject;
    }

    public TrialSearchCriteriaRealmObject getTrialSearchCriteriaRealmObject() {
        return mTrialSearchCriteriaRealmObject;
    }

    public void setSearchDate(Date searchDate) {
        mSearchDate = searchDate;
    }

    public Date getSearchDate() {
        return mSearchDate;
    }

    public void setZipCode(ZipCodeViewModel zipCodeViewModel) {
        this.mZipCode = zipCodeViewModel;
        notifyObservers(FILTER_PROPERTY_ZIP_CODE, mZipCode, mZipCode);
    }

    public ZipCodeViewModel getZipCode() {
        return mZipCode;
    }

    public void setDistance(int distance) {
        this.mDistance = distance;
        notifyObservers(FILTER_PROPERTY_DISTANCE, mDistance, mDistance);
    }

    public int getDistance() {
        return mDistance;
    }

    /**
     * Clears the search criteria and notifies each property. The cancer, access group code, search
     * date, realm object, geocode and name prefixes are kept.
     */
    public void reset() {

        mDrugs.clear();
        notifyObservers(FILTER_PROPERTY_DRUGS, mDrugs, mDrugs);

        mModalities.clear();
        notifyObservers(FILTER_PROPERTY_MODALITIES, mModalities, mModalities);

        mMoleculars.clear();
        notifyObservers(FILTER_PROPERTY_MOLECULAR, mMoleculars, mMoleculars);

        mPhases.clear();
        notifyObservers(FILTER_PROPERTY_PHASE, mPhases, mPhases);

        mPhaseAliases.clear();
        notifyObservers(FILTER_PROPERTY_PHASE_ALIASES, mPhaseAliases, mPhaseAliases);

        // setCountry already clears mStates and notifies, so the state property is announced again
        // by the clear below.
        setCountry(CountryViewModel.defaultCountryViewModel());

        mStates.clear();
        notifyObservers(FILTER_PROPERTY_STATE, mStates, mStates);

        mStatuses.clear();
        notifyObservers(FILTER_PROPERTY_STATUS, mStatuses, mStatuses);

        setTitle("");

        // After reset getProtocolId returns null, whereas a newly constructed filter returns "".
        mProtocolId = null;
        notifyObservers(FILTER_PROPERTY_PROTOCOL_ID, mProtocolId, mProtocolId);

        mZipCode = null;
        notifyObservers(FILTER_PROPERTY_ZIP_CODE, mZipCode, mZipCode);

        mDistance = 0;
        notifyObservers(FILTER_PROPERTY_DISTANCE, mDistance, mDistance);
    }

    // This is used to provide interface for model validation
    public void validate(IValidationHandler handler) {

        // Only a NoSubDiseaseValidationErrorHandler is acted on: it fails when no cancer is chosen
        // and succeeds otherwise. Any other handler gets neither callback.
        if (handler instanceof NoSubDiseaseValidationErrorHandler) {
            if (mCancer == null) {
                handler.onFailed();
            } else {
                handler.onSuccess();
            }
        }
    }

    // Builds a summary text of the filter with bold labels
    public SpannableStringBuilder getFullDetailsString(Context context) {
        SpannableStringBuilder bodyTextBuilder = new SpannableStringBuilder();
        // mCancer is dereferenced without a check, so callers need a chosen cancer first; validate
        // with a NoSubDiseaseValidationErrorHandler reports that. Only this first line gets a bold
        // span running from 0 to the title length.
        String cancerTypePart = mCancer.getOptionTitle();
        bodyTextBuilder.append(cancerTypePart);
        bodyTextBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0, cancerTypePart.length(), 0);
        bodyTextBuilder.append("\n");

        // The resource string is used as a format pattern with mSearchDate as its single argument,
        // so its placeholder decides how the date appears.
        String datePart = String.format(context.getResources().getString(R.string.trial_filter_created), mSearchDate);
        bodyTextBuilder.append(datePart);
        bodyTextBuilder.append("\n");

        // The size check guarantees getListFromOptionList returns a list and not null before
        // Joiner uses it. Titles are joined with "," and no space, unlike getCSVFromOptionList.
        if (mPhases != null && mPhases.size() > 0) {
            appendString(bodyTextBuilder,
                    context.getResources().getString(R.string.trials_results_phase_label),
                    Joiner.on(",").join(getListFromOptionList(mPhases)));
        }

        // Phase aliases reuse the phase label, so a filter holding both phases and aliases shows
        // two lines with the same label.
        if (mPhaseAliases != null && mPhaseAliases.size() > 0) {
            appendString(bodyTextBuilder,
                    context.getResources().getString(R.string.trials_results_phase_label),
                    Joiner.on(",").join(getListFromOptionList(mPhaseAliases)));
        }

        if (mDrugs != null && mDrugs.size() > 0) {
            appendString(bodyTextBuilder,
                    context.getResources().getString(R.string.trials_results_drugs_label),
                    Joiner.on(",").join(getListFromOptionList(mDrugs)));
        }

        if (mModalities != null && mModalities.size() > 0) {
            appendString(bodyTextBuilder,
                    context.getResources().getString(R.string.trials_results_modalities_label),
                    Joiner.on(",").join(getListFromOptionList(mModalities)));
        }

        // appendString skips a null or empty string, so a blank title adds no line; the final "\n"
        // is appended in every case.
        appendString(bodyTextBuilder,
                context.getResources().getString(R.string.trial_filter_title), mTitle);

        bodyTextBuilder.append("\n");
        return bodyTextBuilder;
    }

    /**
     * Starts a new line and writes "label: value", with only the label and its ": " in bold. For
     * title "Title" and value "Lung" it appends "\nTitle: Lung" and bolds the seven characters of
     * "Title: ".
     */
    private void appendString(SpannableStringBuilder originalString, String title,
                              String regularString) {
        if (regularString != null && !regularString.isEmpty()) {
            originalString.append("\n");
            // The span start is taken after the newline is appended, so the bold range begins at
            // the label and leaves out the line break.
            int start = originalString.length();
            String realLabel = title + ": ";
            originalString.append(realLabel);
            originalString.append(regularString);
            originalString.setSpan(new StyleSpan(Typeface.BOLD),
                    start, start + realLabel.length(), 0);
        }
    }

    /**
     * Set and read only through the plain accessors below. copy(), update(), equals, reset and the
     * parcel code all leave them out.
     */
    private String drugs_namePrefix;
    private String molecularTargets_namePrefix;

    public String getDrugs_namePrefix() {
        return drugs_namePrefix;
    }

    public void setDrugs_namePrefix(String drugs_namePrefix) {
        this.drugs_namePrefix = drugs_namePrefix;
    }

    public String getMolecularTargets_namePrefix() {
        return molecularTargets_namePrefix;
    }

    public void setMolecularTargets_namePrefix(String molecularTargets_namePrefix) {
        this.molecularTargets_namePrefix = molecularTargets_namePrefix;
    }

    /**
     * Included in copy() and the parcel but not in update(), equals or reset.
     */
    private GeocodeViewModel mGeocode;


    public GeocodeViewModel getGeocode() {
        return mGeocode;
    }

    public void setGeocode(GeocodeViewModel geocode) {
        mGeocode = geocode;
    }

    //==============================================================================================
    // Parcelable interface support

    private TrialFilterViewModel(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them; changing one side
        // without the other misreads every later field. This constructor does not run the default
        // one, so a value written as null stays null.
        mAccessGroupCode = in.readString();
        mCancer = in.readParcelable(CancerViewModel.class.getClassLoader());
        mGeocode = in.readParcelable(GeocodeViewModel.class.getClassLoader());
        mMoleculars = in.createTypedArrayList(MolecularViewModel.CREATOR);
        mDrugs = in.createTypedArrayList(DrugsViewModel.CREATOR);
        mModalities = in.createTypedArrayList(ModalityViewModel.CREATOR);
        mPhases = in.createTypedArrayList(PhaseViewModel.CREATOR);
        mCountry = in.readParcelable(CountryViewModel.class.getClassLoader());
        mStatuses = in.createTypedArrayList(StatusViewModel.CREATOR);
        mProtocolId = in.readString();
        mPhaseAliases = in.createTypedArrayList(PhaseAliasViewModel.CREATOR);
        mStates = in.createTypedArrayList(StateViewModel.CREATOR);
        mTitle = in.readString();
        mZipCode = in.readParcelable(ZipCodeViewModel.class.getClassLoader());
        mDistance = in.readInt();
        // The realm object and the name prefixes are not read, so a restored filter has them null.
        mSearchDate = (Date) in.readSerializable();
    }

    /**
     * Required by Android to rebuild instances from a Parcel; createFromParcel hands off to the
     * private constructor above.
     */
    public static final Creator<TrialFilterViewModel> CREATOR = new Creator<TrialFilterViewModel>() {
        @Override
        public TrialFilterViewModel createFromParcel(Parcel in) {
            return new TrialFilterViewModel(in);
        }

        @Override
        public TrialFilterViewModel[] newArray(int size) {
            return new TrialFilterViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order is the contract with the Parcel constructor: strings, parcelables, typed
        // lists, the distance as an int and the date as a Serializable, each in the same position
        // on both sides.
        out.writeString(mAccessGroupCode);
        out.writeParcelable(mCancer, flags);
        out.writeParcelable(mGeocode, flags);
        out.writeTypedList(mMoleculars);
        out.writeTypedList(mDrugs);
        out.writeTypedList(mModalities);
        out.writeTypedList(mPhases);
        out.writeParcelable(mCountry, flags);
        out.writeTypedList(mStatuses);
        out.writeString(mProtocolId);
        out.writeTypedList(mPhaseAliases);
        out.writeTypedList(mStates);
        out.writeString(mTitle);
        out.writeParcelable(mZipCode, flags);
        out.writeInt(mDistance);
        out.writeSerializable(mSearchDate);
    }

}
