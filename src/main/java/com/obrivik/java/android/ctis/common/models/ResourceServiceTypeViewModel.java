/*
 * Represents a service type as a selectable option holding its id and name, with the name used as
 * both the option title and the string form. It can be parceled, writing the id and then the name
 * and reading them back in that order. Equality and hashing both derive from the id.
 */
package com.obrivik.java.android.ctis.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.android.app.models.IOption;
import com.obrivik.java.domain.models.ServiceType;

public class ResourceServiceTypeViewModel implements IOption {
  private int mServiceTypeId;
  private String mServiceTypeName;

  public ResourceServiceTypeViewModel(ServiceType serviceType) {
    mServiceTypeId = serviceType.getServiceTypeID();
    mServiceTypeName = serviceType.getServiceTypeName();
  }

  @Override
  public String getOptionTitle() {
    return mServiceTypeName;
  }

  @Override
  public boolean equals(Object another) {
    boolean result = false;

    if (another instanceof  ResourceServiceTypeViewModel) {
      if (this == another) {
        result = true;
      } else if ( (this.mServiceTypeId != 0) && (((ResourceServiceTypeViewModel)another).mServiceTypeId != 0) ) {
          result = (this.mServiceTypeId == ((ResourceServiceTypeViewModel) another).mServiceTypeId);
      }
    }

    return result;
  }

  @Override
  public int hashCode() {
    return mServiceTypeId;
  }

  @Override
  public String toString() {
    return mServiceTypeName;
  }

  public static final Parcelable.Creator<ResourceServiceTypeViewModel> CREATOR = new Parcelable.Creator<ResourceServiceTypeViewModel>() {
    @Override
    public ResourceServiceTypeViewModel createFromParcel(Parcel in) {
      return new ResourceServiceTypeViewModel(in);
    }

    @Override
    public ResourceServiceTypeViewModel[] newArray(int size) {
      return new ResourceServiceTypeViewModel[size];
    }
  };

  /**
   * Reads id then name, the same order writeToParcel uses.
   */
  private ResourceServiceTypeViewModel(Parcel in) {
    mServiceTypeId = in.readInt();
    mServiceTypeName = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(mServiceTypeId);
    out.writeString(mServiceTypeName);
  }
}
