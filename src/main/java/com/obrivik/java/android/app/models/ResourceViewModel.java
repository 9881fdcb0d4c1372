/*
 * Holds a resource's id, name, description and URL, and carries them between Android components as
 * a Parcelable. A model is filled either from a domain Resource or through the no-argument
 * constructor plus setters. writeToParcel and the private Parcel constructor must handle the four
 * fields in the same order: id, name, description, URL.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.Resource;

public class ResourceViewModel implements Parcelable {
    // resource properties
    private int mResourceId;
    private String mResourceName;
    private String mResourceDescription;
    private String mResourceURL;

    // default constructor
    public ResourceViewModel() {
    }

    // create from a domain Resource
    public ResourceViewModel(Resource resource) {
        // The four values are copied once, so later changes to the Resource's fields are not
        // reflected here.
        this.mResourceId = resource.getResourceID();
        this.mResourceName = resource.getResourceName();
        this.mResourceDescription = resource.getResourceDescription();
        this.mResourceURL = resource.getResourceURL();
    }

    // return id
    public int getResourceId() {
        return this.mResourceId;
    }

    // return name
    public String getResourceName() {
        return this.mResourceName;
    }

    // return resource description
    public String getResourceDescription() {
        return this.mResourceDescription;
    }

    // resource url
    public String getResourceURL() {
        return this.mResourceURL;
    }

    // set resource description
    public void setResourceDescription(String resourceDescription) {
        this.mResourceDescription = resourceDescription;
    }

    // set resource id
    public void setResourceId(int resourceId) {
        this.mResourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.mResourceName = resourceName;
    }

    public void setResourceURL(String resourceURL) {
        this.mResourceURL = resourceURL;
    }

    /**
     * Parcelable implementation
     */

    public static final Creator<ResourceViewModel> CREATOR = new Creator<ResourceViewModel>() {
        @Override
        public ResourceViewModel createFromParcel(Parcel in) {
            // This delegates to the private Parcel constructor, which keeps the read order in one
            // place next to the fields.
            return new ResourceViewModel(in);
        }

        @Override
        public ResourceViewModel[] newArray(int size) {
            return new ResourceViewModel[size];
        }
    };

    // read ResourceViewModel from Parcelable
    private ResourceViewModel(Parcel in) {
        // This sequence must mirror writeToParcel exactly. Swapping two string reads would
        // silently put, for example, the name into the description.
        this.mResourceId = in.readInt();
        this.mResourceName = in.readString();
        this.mResourceDescription = in.readString();
        this.mResourceURL = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // write to out
        out.writeInt(this.mResourceId);
        // Any of these strings may be null. Parcel.writeString records null, and readString
        // returns null again on the other side.
        out.writeString(this.mResourceName);
        out.writeString(this.mResourceDescription);
        out.writeString(this.mResourceURL);
    }
}
