/*
 * Wraps an audience's id and name as a selectable option whose title and string form are both the
 * name, and carries both values through an Android Parcel. Equality goes by id, but only when both
 * ids are nonzero. The parcel constructor must read fields in the same order that writeToParcel
 * writes them.
 */
package com.obrivik.java.android.ctis.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.domain.models.Audience;

public class ResourceAudienceViewModel implements IOption {
  private int mAudienceId;
  private String mAudienceName;

  public ResourceAudienceViewModel(Audience audience) {
    mAudienceId = audience.getAudienceID();
    mAudienceName = audience.getAudienceName();
  }

  @Override
  public String getOptionTitle() {
    return mAudienceName;
  }

  @Override public boolean equals(Object another) {
    boolean result = false;

    if (another instanceof  ResourceAudienceViewModel) {
      if (this == another) {
        result = true;
      } else if ( (this.mAudienceId != 0) && (((ResourceAudienceViewModel)another).mAudienceId != 0) ) {
        result = (this.mAudienceId == ((ResourceAudienceViewModel) another).mAudienceId);
      }
    }

    return result;
  }

  @Override public String toString() {
    return mAudienceName;
  }

  public static final Parcelable.Creator<ResourceAudienceViewModel> CREATOR = new Parcelable.Creator<ResourceAudienceViewModel>() {
    @Override
    public ResourceAudienceViewModel createFromParcel(Parcel in) {
      return new ResourceAudienceViewModel(in);
    }

    @Override
    public ResourceAudienceViewModel[] newArray(int size) {
      return new ResourceAudienceViewModel[size];
    }
  };

  /**
   * Reads the id first and then the name, mirroring writeToParcel; reordering either side would
   * read the int from the string slot.
   */
  private ResourceAudienceViewModel(Parcel in) {
    mAudienceId = in.readInt();
    mAudienceName = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(mAudienceId);
    out.writeString(mAudienceName);
  }
}
