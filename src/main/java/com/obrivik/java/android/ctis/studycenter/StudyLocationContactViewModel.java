/*
 * Holds one study-site contact's name, role, email and phone number, copied from a
 * LocationContact, and can travel through a Parcel. It orders contacts by role so that
 * StudyLocationAdapter can sort them and group them under role headers. The Parcel constructor
 * reads the four strings in the same order that writeToParcel writes them.
 */
package com.obrivik.java.android.ctis.studycenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.LocationContact;

public class StudyLocationContactViewModel implements Parcelable, Comparable<StudyLocationContactViewModel> {
    public static final Creator<StudyLocationContactViewModel> CREATOR = new Creator<StudyLocationContactViewModel>() {
        @Override
        public StudyLocationContactViewModel createFromParcel(Parcel in) {
            return new StudyLocationContactViewModel(in);
        }

        @Override
        public StudyLocationContactViewModel[] newArray(int size) {
            return new StudyLocationContactViewModel[size];
        }
    };

    private String mContactName;
    private String mRole;
    private String mEmail;
    private String mPhoneNumber;

    /**
     * Copies the four values from the domain object. Any of them may be null, and the adapter
     * checks each one before use.
     */
    public StudyLocationContactViewModel(LocationContact locationContact) {
        mContactName = locationContact.getContactName();
        mRole = locationContact.getRole();
        mEmail = locationContact.getEmail();
        mPhoneNumber = locationContact.getPhoneNumber();
    }

    public String getContactName() {
        return mContactName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getRole() {
        return mRole;
    }

    @Override
    public int compareTo(StudyLocationContactViewModel locationContact) {
        // Contacts without a role sort before all others
        if (mRole == null || locationContact.mRole == null) {
            // Two null roles compare as equal. Otherwise the null side is the smaller one: null
            // against "X" gives -1, and "X" against null gives 1.
            return mRole == null ? (locationContact.mRole == null ? 0 : -1) : 1;
        }
        // When both roles are present, plain case-sensitive String ordering applies, so "B" sorts
        // before "a".
        return mRole.compareTo(locationContact.mRole);
    }

    private StudyLocationContactViewModel(Parcel in) {
        // readString returns null where writeString wrote a null, so missing values survive the
        // round trip.
        mContactName = in.readString();
        mRole = in.readString();
        mEmail = in.readString();
        mPhoneNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mContactName);
        dest.writeString(mRole);
        dest.writeString(mEmail);
        dest.writeString(mPhoneNumber);

    }
}
