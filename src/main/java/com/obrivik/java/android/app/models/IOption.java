/*
 * Parcelable value that exposes a display title through getOptionTitle.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcelable;

public interface IOption extends Parcelable{

    String getOptionTitle();

}
