/*
 * Turns a medical category into a selectable option carrying its id and name, where the name
 * serves as the option title and the string form. Instances are rebuilt from a Parcel by reading
 * the id and then the name, matching writeToParcel. Equality compares ids only when both are
 * nonzero.
 */
package com.obrivik.java.android.ctis.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.domain.models.MedicalCategory;

public class ResourceMedicalCategoryViewModel implements IOption {
  private int mMedicalCategoryId;
  private String mMedicalCategoryName;

  public ResourceMedicalCategoryViewModel(MedicalCategory medicalCategory) {
    mMedicalCategoryId = medicalCategory.getMedicalCategoryID();
    mMedicalCategoryName = medicalCategory.getMedicalCategoryName();
  }

  @Override
  public String getOptionTitle() {
    return mMedicalCategoryName;
  }

  @Override
  public boolean equals(Object another) {
    boolean result = false;

    if (another instanceof  ResourceMedicalCategoryViewModel) {
      if (this == another) {
        result = true;
      } else if ( (this.mMedicalCategoryId != 0) && (((ResourceMedicalCategoryViewModel)another).mMedicalCategoryId != 0) ) {
        result = (this.mMedicalCategoryId == ((ResourceMedicalCategoryViewModel) another).mMedicalCategoryId);
      }
    }

    return result;
  }

  @Override public String toString() {
    return mMedicalCategoryName;
  }

  public static final Parcelable.Creator<ResourceMedicalCategoryViewModel> CREATOR = new Parcelable.Creator<ResourceMedicalCategoryViewModel>() {
    @Override
    public ResourceMedicalCategoryViewModel createFromParcel(Parcel in) {
      return new ResourceMedicalCategoryViewModel(in);
    }

    @Override
    public ResourceMedicalCategoryViewModel[] newArray(int size) {
      return new ResourceMedicalCategoryViewModel[size];
    }
  };

  /**
   * Field order matches writeToParcel (int id, then string name); the parcel holds no field tags,
   * so a mismatch silently misreads data.
   */
  private ResourceMedicalCategoryViewModel(Parcel in) {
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
