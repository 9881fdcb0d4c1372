/*
 * Renders one option as a row whose text is the option's title and whose activated state marks
 * whether it is selected.
 */
package com.obrivik.java.android.app.base.common.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.models.IOption;

public class BasicSingleSelectionItemView extends FrameLayout {


    public BasicSingleSelectionItemView(Context context)
    {
        super(context);
        // Inflating with attachToRoot true adds the row layout as children of this frame, so the
        // findViewById call in setOptionModel finds its text view.
        LayoutInflater.from(context).inflate(R.layout.view_basic_single_selection_item, this, true);
    }

    public void setOptionModel(IOption model, boolean isSelected)
    {
        TextView valueTextView = (TextView)findViewById(R.id.valueTextView);
        valueTextView.setText(model.getOptionTitle());
        setActivated(isSelected);
    }

}
