/*
 * Parcelable option for a modality, holding its numeric id, a name used as the title and toString
 * result, and a definition text. Equality and hashing use the id, while ordering uses the name.
 * getExternalModalityId renders the id as decimal text. The parcel carries the id, name and
 * definition in that order.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.Modality;

public class ModalityViewModel implements IOption , Comparable<ModalityViewModel>{

    private int mModalityId;
    private String mModalityName;
    /**
     * Definition text; it is carried through the parcel and returned by its getter, but it is not
     * part of equals or ordering.
     */
    private String mModalityDefinition;

    public ModalityViewModel(Modality modality){
        mModalityId = modality.getModalityID();
        mModalityName = modality.getModalityName();
        mModalityDefinition = modality.getModalityDefinition();
    }

    public int getModalityId() {
        return mModalityId;
    }

    @Override
    public String getOptionTitle() {return mModalityName;}

    /**
     * Example: id 7 gives "7"; negative ids keep their minus sign.
     */
    public String getExternalModalityId(){
        return String.valueOf(mModalityId);
    }

    public String getModalityDefinition() {
        return mModalityDefinition;
    }

    @Override
    public String toString(){
        return mModalityName;
    }


    @Override
    public boolean equals(Object o) {
        boolean eq = false;

        if (o instanceof ModalityViewModel) {
            if (this == o) {
                eq = true;
            } else {
                int thisId = this.getModalityId();
                int oId = ((ModalityViewModel) o).getModalityId();

                // Two different objects with id 0 are never equal, even though both hash to 0.
                eq = (thisId != 0 && oId != 0 && thisId == oId);
            }
        }

        return eq;
    }

    @Override
    public int hashCode() {
        // Returns the id directly, consistent with equals because equal instances share a non-zero
        // id.
        return getModalityId();
    }


    @Override
    public int compareTo(ModalityViewModel another) {
        String thisTitle = getOptionTitle();

        // A null name sorts first, and two null names are equal.
        if (thisTitle == null) {
            return another.getOptionTitle() == null ? 0 : -1;
        }

        String anotherTitle = another.getOptionTitle();

        if (anotherTitle == null) {
            return 1;
        }

        // Uses case-sensitive String order, so "Zeta" sorts before "alpha".
        return thisTitle.compareTo(anotherTitle);
    }


    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mModalityId);
        dest.writeString(mModalityName);
        dest.writeString(mModalityDefinition);
    }

    /**
     * Reads an int and two strings in the same order writeToParcel writes them.
     */
    private ModalityViewModel(Parcel in) {
        mModalityId = in.readInt();
        mModalityName = in.readString();
        mModalityDefinition = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<ModalityViewModel> CREATOR = new Parcelable.Creator<ModalityViewModel>() {
        @Override
        public ModalityViewModel createFromParcel(Parcel source) {
            return new ModalityViewModel(source);
        }

        @Override
        public ModalityViewModel[] newArray(int size) {
            return new ModalityViewModel[size];
        }
    };


}
