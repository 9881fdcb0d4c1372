/*
 * Holds the criteria for filtering events: categories, a country, a state, a city and a date
 * range. The location setters cascade downward: setting a country clears the state, and setting a
 * state clears the city. The date setters keep begin no later than end whenever both are set,
 * swapping them if needed. The whole filter can pass through a Parcel, with each nested value
 * written and read in the same order.
 */
package com.obrivik.java.android.ctis.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.StateViewModel;

import java.util.ArrayList;
import java.util.Date;

public class EventFilterViewModel implements Parcelable {
    private ArrayList<MedicalCategoryViewModel> mCategories;
    private EventCountryViewModel mCountry;
    private StateViewModel mState;
    private CityViewModel mCity;
    private Date mBeginDate, mEndDate;

    /**
     * A new filter has no categories, the default country, a begin date set to the moment of
     * creation and no end date.
     */
    public EventFilterViewModel() {
        mCategories = new ArrayList<>();
        mCountry = EventCountryViewModel.defaultCountryViewModel();
        mBeginDate = new Date();
    }

    public ArrayList<MedicalCategoryViewModel> getCategories() {
        return mCategories;
    }

    /**
     * The list is stored as given, not copied, and getCategories returns that same list.
     */
    public void setCategories(ArrayList<MedicalCategoryViewModel> categories) {
        this.mCategories = categories;
    }

    public void setCountry(EventCountryViewModel eventCountryViewModel) {
        this.mCountry = eventCountryViewModel;
        // Goes through setState so that the city is cleared too.
        setState(null);
    }

    public EventCountryViewModel getCountry() {
        return mCountry;
    }

    public void setState(StateViewModel stateViewModel) {
        this.mState = stateViewModel;
        setCity(null);
    }

    public StateViewModel getState() {
        return mState;
    }

    public void setCity(CityViewModel cityViewModel) {
        this.mCity = cityViewModel;
    }

    public CityViewModel getCity() {
        return mCity;
    }

    public void setBeginDate(Date beginDate) {
        // For example, with the end on day 5, setting the begin to day 10 leaves begin on day 5
        // and end on day 10. Equal dates are not swapped, because after is strict.
        this.mBeginDate = beginDate;
        if (mBeginDate != null && mEndDate != null && mBeginDate.after(mEndDate)) {
            swapDates();
        }
    }

    public Date getBeginDate() {
        return mBeginDate;
    }

    public void setEndDate(Date endDate) {
        this.mEndDate = endDate;
        if (mBeginDate != null && mEndDate != null && mBeginDate.after(mEndDate)) {
            swapDates();
        }
    }

    public Date getEndDate() {
        return mEndDate;
    }

    private void swapDates() {
        Date tempDate = mBeginDate;
        mBeginDate = mEndDate;
        mEndDate = tempDate;
    }

    public static final Parcelable.Creator<EventFilterViewModel> CREATOR = new Parcelable.Creator<EventFilterViewModel>() {
        @Override
        public EventFilterViewModel createFromParcel(Parcel in) {
            return new EventFilterViewModel(in);
        }

        @Override
        public EventFilterViewModel[] newArray(int size) {
            return new EventFilterViewModel[size];
        }
    };

    /**
     * The read order must match writeToParcel field for field, or values land in the wrong fields.
     */
    private EventFilterViewModel(Parcel in) {
        mCategories = in.createTypedArrayList(MedicalCategoryViewModel.CREATOR);
        mCountry = in.readParcelable(EventCountryViewModel.class.getClassLoader());
        mState = in.readParcelable(StateViewModel.class.getClassLoader());
        mCity = in.readParcelable(CityViewModel.class.getClassLoader());
        // Dates travel as Serializable, and a null date written this way reads back as null.
        mBeginDate = (Date) in.readSerializable();
        mEndDate = (Date) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(mCategories);
        out.writeParcelable(mCountry, flags);
        out.writeParcelable(mState, flags);
        out.writeParcelable(mCity, flags);
        out.writeSerializable(mBeginDate);
        out.writeSerializable(mEndDate);
    }
}
