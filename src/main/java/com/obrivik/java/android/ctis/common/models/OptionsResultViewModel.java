/*
 * Holds the options fetched for a selection list, plus an optional error text. The adapters read
 * getItems by position, so the list returned is the live one that addItems and clearItems change.
 */
package com.obrivik.java.android.ctis.common.models;

import com.obrivik.java.android.app.models.IOption;

import java.util.ArrayList;
import java.util.List;

public class OptionsResultViewModel {
    private ArrayList<IOption> mItems;
    private String mError;

    public OptionsResultViewModel() {
        mItems = new ArrayList<>();
    }

    public ArrayList<IOption> getItems() {
        return mItems;
    }

    public void addItems(List items) {
        this.mItems.addAll(items);
    }

    public void clearItems() {
        this.mItems.clear();
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        this.mError = error;
    }
}
