/*
 * Shows a filter value as text, updated from property-change events whose new value may be a list
 * of options, a single option, or anything else.
 */
package com.obrivik.java.android.app.base.screens;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obrivik.java.android.app.models.IOption;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

public abstract class BasicTrialFilterItemView extends FrameLayout implements PropertyChangeListener {

    public BasicTrialFilterItemView(Context context, int layoutId) {
        super(context);
        // Unlike the attribute-set constructor, this one inflates the given layout as children of
        // the frame.
        LayoutInflater.from(context).inflate(layoutId, this);
    }

    public BasicTrialFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void setValue(String value);

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getNewValue() instanceof List) {
            StringBuilder builder = new StringBuilder();
            // Titles are joined with a comma and a space, so options titled A and B give "A, B".
            // Each element must be an IOption or the cast throws.
            for (Object option : (List<?>)event.getNewValue()) {
                if (builder.length() > 0)
                    builder.append(", ");
                builder.append(((IOption)option).getOptionTitle());
            }
            // An empty list gives null rather than an empty string.
            setValue(builder.length() > 0 ? builder.toString() : null);
        } else if (event.getNewValue() instanceof IOption) {
            String title = ((IOption)event.getNewValue()).getOptionTitle();
            setValue(!TextUtils.isEmpty(title) ? title : null);
        } else {
            setValue(event.getNewValue() != null ? event.getNewValue().toString() : null);
        }
    }
}
