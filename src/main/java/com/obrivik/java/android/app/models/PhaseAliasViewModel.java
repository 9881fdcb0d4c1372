/*
 * Wraps either a domain phase alias or a bare title as a selectable option, and lets it pass
 * between Android components through a Parcel. The title is written first and the alias second, as
 * a Gson JSON string. The creator reads them back in that same order.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;

import com.obrivik.java.domain.models.PhaseAlias;
import com.google.gson.Gson;

public class PhaseAliasViewModel implements IOption {
    // original phase alias
    private PhaseAlias mPhaseAlias;
    // phase title for generic option
    private String mOptionTitle;

    // create a generic phase alias option
    public PhaseAliasViewModel(String optionTitle) {
        this.mOptionTitle = optionTitle;
    }

    // create a phase alias from a domain PhaseAlias element
    public PhaseAliasViewModel(PhaseAlias phaseAlias) {
        this.mPhaseAlias = phaseAlias;
    }

    @Override
    public String getOptionTitle() {
        // A null or empty title falls through to the alias display name. So a model needs either a
        // non-empty title or a non-null alias.
        return this.mOptionTitle != null && this.mOptionTitle.length() > 0 ?
                this.mOptionTitle :
                this.mPhaseAlias.getPhaseAliasDisplayName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOptionTitle);
        // The alias is flattened to JSON with Gson instead of being written field by field, so
        // PhaseAlias itself need not be Parcelable.
        dest.writeString(new Gson().toJson(mPhaseAlias));
    }

    public static final Creator<PhaseAliasViewModel> CREATOR = new Creator<PhaseAliasViewModel>() {
        @Override
        public PhaseAliasViewModel createFromParcel(Parcel in) {
            // The read order must match writeToParcel: title first, then the alias JSON. The alias
            // field is set after construction because neither constructor takes both values.
            PhaseAliasViewModel model = new PhaseAliasViewModel(in.readString());
            model.mPhaseAlias = new Gson().fromJson(in.readString(), PhaseAlias.class);
            return model;
        }

        @Override
        public PhaseAliasViewModel[] newArray(int size) {
            return new PhaseAliasViewModel[size];
        }
    };
}
