/*
 * Wraps a MedicalCategory as a selectable, parcelable option that is shown by its name and
 * identified by its numeric id.
 */
package com.obrivik.java.android.ctis.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.domain.models.MedicalCategory;

public class MedicalCategoryViewModel implements IOption {
    private int mMedicalCategoryId;
    private String mMedicalCategoryName;

    public MedicalCategoryViewModel(MedicalCategory medicalCategory) {
        mMedicalCategoryId = medicalCategory.getMedicalCategoryID();
        mMedicalCategoryName = medicalCategory.getMedicalCategoryName();
    }

    @Override
    public String toString() {
        return mMedicalCategoryName;
    }

    /**
     * An id of 0 on either side never matches another instance. Two distinct categories with id 0
     * and the same name are unequal, while two with id 7 are equal whatever their names.
     */
    @Override
    public boolean equals(Object another) {
        boolean result = false;
        if (another instanceof MedicalCategoryViewModel) {
            if (this == another) {
                result = true;
            } else if (mMedicalCategoryId != 0 && ((MedicalCategoryViewModel) another).mMedicalCategoryId != 0) {
                result = mMedicalCategoryId == ((MedicalCategoryViewModel) another).mMedicalCategoryId;
            }
        }
        return result;
    }

    @Override
    public String getOptionTitle() {
        return mMedicalCategoryName;
    }

    public static final Parcelable.Creator<MedicalCategoryViewModel> CREATOR = new Parcelable.Creator<MedicalCategoryViewModel>() {
        @Override
        public MedicalCategoryViewModel createFromParcel(Parcel in) {
            return new MedicalCategoryViewModel(in);
        }

        @Override
        public MedicalCategoryViewModel[] newArray(int size) {
            return new MedicalCategoryViewModel[size];
        }
    };

    /**
     * Reads the id and then the name, in the order writeToParcel writes them.
     */
    private MedicalCategoryViewModel(Parcel in) {
        mMedicalCategoryId = in.readInt();
        mMedicalCategoryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mMedicalCategoryId);
        out.writeString(mMedicalCategoryName);
    }
}
