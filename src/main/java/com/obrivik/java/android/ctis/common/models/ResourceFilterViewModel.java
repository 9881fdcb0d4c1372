/*
 * Bundles the three selected filter lists (medical categories, service types and audiences) so
 * they travel together through one Parcel. The public constructor starts every list empty. The
 * getters hand out the live lists and the setters store the caller's list as given, so edits on
 * either side are shared. Writing and reading both follow the order categories, services,
 * audiences, and each element is rebuilt through its own type's CREATOR.
 */
package com.obrivik.java.android.ctis.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResourceFilterViewModel implements Parcelable {
  private ArrayList<ResourceMedicalCategoryViewModel> mCategories;
  private ArrayList<ResourceServiceTypeViewModel> mServices;
  private ArrayList<ResourceAudienceViewModel> mAudiences;

  public ResourceFilterViewModel() {
    mCategories = new ArrayList<>();
    mServices = new ArrayList<>();
    mAudiences = new ArrayList<>();
  }

  public ArrayList<ResourceAudienceViewModel> getAudiences() {
    return mAudiences;
  }

  /**
   * Stores the reference without copying; a null list is written by writeTypedList as a null
   * marker and comes back null after parceling.
   */
  public void setAudiences(ArrayList<ResourceAudienceViewModel> audiences) {
    mAudiences = audiences;
  }

  public ArrayList<ResourceServiceTypeViewModel> getServices() {
    return mServices;
  }

  public void setServices(ArrayList<ResourceServiceTypeViewModel> services) {
    mServices = services;
  }

  public ArrayList<ResourceMedicalCategoryViewModel> getCategories() {
    return mCategories;
  }

  public void setCategories(ArrayList<ResourceMedicalCategoryViewModel> categories) {
    mCategories = categories;
  }

  public static final Parcelable.Creator<ResourceFilterViewModel> CREATOR = new Parcelable.Creator<ResourceFilterViewModel>() {
    public ResourceFilterViewModel createFromParcel(Parcel in) {
      return new ResourceFilterViewModel(in);
    }

    public ResourceFilterViewModel[] newArray(int size) {
      return new ResourceFilterViewModel[size];
    }
  };

  /**
   * Must read in exactly the order writeToParcel wrote; each list's length prefix tells
   * createTypedArrayList how many elements to rebuild.
   */
  private ResourceFilterViewModel(Parcel in) {
    mCategories = in.createTypedArrayList(ResourceMedicalCategoryViewModel.CREATOR);
    mServices = in.createTypedArrayList(ResourceServiceTypeViewModel.CREATOR);
    mAudiences = in.createTypedArrayList(ResourceAudienceViewModel.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Order here is a contract with the private parcel constructor; adding a list means adding it
    // at the same position in both places.
    out.writeTypedList(mCategories);
    out.writeTypedList(mServices);
    out.writeTypedList(mAudiences);
  }
}
