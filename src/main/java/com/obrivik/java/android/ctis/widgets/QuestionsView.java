/*
 * A LinearLayout that inflates its title-and-arrow layout into itself and marks itself clickable,
 * so it can take click listeners like a button.
 */
package com.obrivik.java.android.ctis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivik.java.android.ctis.R;

/**
 * A clickable row with a title and an arrow, declared in layouts.
 */
public class QuestionsView extends LinearLayout {

    private TextView mTitleTextView;

    public QuestionsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Adds view_questions as children of this view, which is why its own findViewById finds
        // title_text.
        inflate(context, R.layout.view_questions, this);
        mTitleTextView = (TextView) findViewById(R.id.title_text);
        setClickable(true);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }
}
