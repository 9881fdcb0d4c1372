/*
 * One row of a multiple-selection list: a frame holding the inflated item layout, whose text shows
 * an option's title and whose activated state marks selection.
 */
package com.obrivik.java.android.app.base.common.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.models.IOption;

public class BasicMultipleSelectionItemView extends FrameLayout {

    public BasicMultipleSelectionItemView(Context context) {
        super(context);
        // With this frame as root and attachToRoot true, the layout's views go inside the frame,
        // so findViewById on it finds them.
        LayoutInflater.from(context).inflate(R.layout.view_basic_multiple_selection_item, this, true);
    }

    public void setOptionModel(IOption model, boolean selected) {

        // set text
        TextView valueTextView = (TextView)findViewById(R.id.valueTextView);
        valueTextView.setText(model.getOptionTitle());

        // commit activation state
        setActivated(selected);
    }

}
