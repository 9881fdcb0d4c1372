/*
 * Copies a domain Location into a Parcelable snapshot so a site can be passed to
 * StudyLocationFragment through its arguments bundle. The public constructor copies the text
 * fields, wraps each contact in a StudyLocationContactViewModel and works out the enrolled flag
 * from the status. writeToParcel and the private Parcel constructor form a round trip that CREATOR
 * exposes, so both must keep the same field order and encodings. getContacts hands out the
 * internal list itself, not a copy.
 */
package com.obrivik.java.android.ctis.studycenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.Location;
import com.obrivik.java.domain.models.LocationContact;

import java.util.ArrayList;

public class StudyLocationViewModel implements Parcelable {
	private String mSiteName;
	private String mAddress;
	private String mCity;
	private String mStateCode;
	private String mZipCode;
	private String mCountryName;
	private String mCountryCode;
	private ArrayList<StudyLocationContactViewModel> mContacts;
	private boolean mEnrolled;
	private Float mDistance;

	/**
	 * Fields must be read in the same order writeToParcel writes them.
	 */
	private StudyLocationViewModel(Parcel in) {
		// readTypedList fills an existing list, so the list has to be created before that read.
		mContacts = new ArrayList<>();
		mSiteName = in.readString();
		mAddress = in.readString();
		mCity = in.readString();
		mStateCode = in.readString();
		mZipCode = in.readString();
		mCountryName = in.readString();
		mCountryCode = in.readString();
		// Enrolled is stored as 1 or 0; anything other than 1 reads back as false.
		mEnrolled = in.readInt() == 1;
		// writeValue and readValue store a type tag, so a null distance comes back as null instead
		// of failing like a primitive float read would.
		mDistance = (Float)in.readValue(Float.class.getClassLoader());
		in.readTypedList(mContacts, StudyLocationContactViewModel.CREATOR);
	}

	public StudyLocationViewModel(Location location) {
		mContacts = new ArrayList<>();
		mSiteName = location.getSiteName();
		mAddress = location.getAddress();
		mCity = location.getCity();
		mStateCode = location.getStateCode();
		mZipCode = location.getZipCode();
		mCountryCode = location.getCountryCode();
		mCountryName = location.getCountryName();
		// A null contact list leaves mContacts empty, so getContacts never returns null.
		if (location.getContacts() != null) {
			for (LocationContact locationContact : location.getContacts()) {
				mContacts.add(new StudyLocationContactViewModel(locationContact));
			}
		}

		// Enrolled is true only when the external status id is exactly 1; a null status leaves it
		// false.
		if (location.getStatus() != null)
			mEnrolled = location.getStatus().getExternalStatusId() == 1;

		mDistance = location.getDistance();
	}

	public static final Creator<StudyLocationViewModel> CREATOR = new Creator<StudyLocationViewModel>() {
		@Override
		public StudyLocationViewModel createFromParcel(Parcel in) {
			return new StudyLocationViewModel(in);
		}

		@Override
		public StudyLocationViewModel[] newArray(int size) {
			return new StudyLocationViewModel[size];
		}
	};

	public String getSiteName() {
		return mSiteName;
	}

	public String getAddress() {
		return mAddress;
	}

	public String getCity() {
		return mCity;
	}

	public String getStateCode() {
		return mStateCode;
	}

	public String getZipCode() {
		return mZipCode;
	}

	public String getCountryCode() {
		return mCountryCode;
	}

	public String getCountryName() {
		return mCountryName;
	}

	public ArrayList<StudyLocationContactViewModel> getContacts() {
		return mContacts;
	}

	public boolean isEnrolled() {
		return mEnrolled;
	}

	public Float getDistance() {
		return mDistance;
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the fields are file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mSiteName);
		out.writeString(mAddress);
		out.writeString(mCity);
		out.writeString(mStateCode);
		out.writeString(mZipCode);
		out.writeString(mCountryName);
		out.writeString(mCountryCode);
		out.writeInt(mEnrolled ? 1 : 0);
		// Must use writeValue to match readValue in the Parcel constructor; writeFloat would break
		// the round trip for a null distance.
		out.writeValue(mDistance);
		out.writeTypedList(mContacts);
	}
}
