/*
 * Parcelable option that pairs a country code with a display name, which serves as the title.
 * Equality and hashing use only the code, while ordering uses the name. Three factory methods
 * build fixed entries by wrapping a Country made from literal values. The parcel carries the code
 * first, then the name.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;

import com.obrivik.java.domain.models.Country;

public class CountryViewModel implements IOption, Comparable<CountryViewModel>{

    private String mCountryCode;
    private String mCountryName;

    public CountryViewModel(Country country){
        mCountryCode = country.getCountryCode();
        mCountryName = country.getCountryDisplayName();
    }

    public String getCountryCode() {
        return mCountryCode;
    }


    @Override
    public String getOptionTitle() {
        return mCountryName;
    }


    @Override
    public boolean equals(Object o) {
        // A null code on either side makes the result false; otherwise it is plain case-sensitive
        // string equality of the codes.
        if (!(o instanceof CountryViewModel)) {
            return false;
        }

        String thisCountryCode = this.getCountryCode();
        String otherCountryCode = ((CountryViewModel) o).getCountryCode();

        return (thisCountryCode != null &&
                otherCountryCode != null &&
                thisCountryCode.equals(otherCountryCode) );
    }

    @Override
    public int hashCode() {
        // A null code hashes to 0; two instances with the same non-null code get the same hash, as
        // equals requires.
        return getCountryCode() == null ? 0 : getCountryCode().hashCode();
    }


    @Override
    public int compareTo(CountryViewModel another) {
        String thisTitle = getOptionTitle();

        // A null name sorts first, and two null names are equal.
        if (thisTitle == null) {
            return another.getOptionTitle() == null ? 0 : -1;
        }

        String anotherTitle = another.getOptionTitle();

        if (anotherTitle == null) {
            return 1;
        }

        // Uses case-sensitive String order on display names, so upper-case names sort before
        // lower-case ones.
        return thisTitle.compareTo(anotherTitle);
    }


    /**
     * Returns a new instance on each call, but because equals compares codes it still matches any
     * other instance with code "USA".
     */
    public static CountryViewModel defaultCountryViewModel(){

        return new CountryViewModel(new Country("USA","UNITED STATES",true,true));


    }


    /**
     * Callers can recognise this entry by calling equals on a fresh instance, since only the code
     * "ALL" is compared.
     */
    public static CountryViewModel allCountryViewModel(){
        return new CountryViewModel(new Country("ALL","ALL",true,true));
    }

    /**
     * Same pattern as the other factories: the identity of the entry lies in its code,
     * "USA_CANADA".
     */
    public static CountryViewModel usaCanadaCountriesViewModel(){
        return new CountryViewModel(new Country("USA_CANADA","UNITED STATES & CANADA",true,true));
    }


    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCountryCode);
        dest.writeString(mCountryName);
    }


    /**
     * Reads the code and then the name, matching the order in writeToParcel.
     */
    private CountryViewModel(Parcel in){
        mCountryCode = in.readString();
        mCountryName = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel through the private
     * constructor.
     */
    public static final Creator<CountryViewModel> CREATOR = new Creator<CountryViewModel>() {
        @Override
        public CountryViewModel createFromParcel(Parcel source) {
            return new CountryViewModel(source);
        }

        @Override
        public CountryViewModel[] newArray(int size) {
            return new CountryViewModel[size];
        }
    };

}
