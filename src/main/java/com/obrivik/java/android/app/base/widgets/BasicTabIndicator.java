/*
 * Tab header view that inflates a layout containing a background group, a title text and a strip
 * view, then restyles them from theme attributes whenever the selected or pressed state changes.
 * Both state dispatch overrides lead into updateState and read the other flag from the view
 * itself, so each combination of the two flags gets one styling pass. Colors, text appearances and
 * strip heights are resolved from the current theme through getResIdFromTheme and
 * getDimensionFromTheme. The title given at construction is kept so that setSubTitle can append to
 * it.
 */
package com.obrivik.java.android.app.base.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrivik.java.android.app.R;

public class BasicTabIndicator extends FrameLayout {

    protected ViewGroup mTabViewGroup;
    protected TextView mTitleTextView;
    protected View mStripView;
    /**
     * Title given at construction; setSubTitle always builds from this value rather than from the
     * current text.
     */
    protected String mTitle;

    public BasicTabIndicator(Context context, String title) {
        super(context);

        // Because attachToRoot is true, this FrameLayout becomes the parent, so the findViewById
        // calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_basic_tab_indicator, this, true);

        mTabViewGroup = (ViewGroup)findViewById(R.id.tabViewGroup);
        mTitleTextView = (TextView)findViewById(R.id.titleTextView);
        mStripView = findViewById(R.id.stripView);

        mTitle = title;
        mTitleTextView.setText(title);
    }


    /**
     * For subclasses with their own layout, which must contain the tabViewGroup, titleTextView and
     * stripView ids.
     */
    protected BasicTabIndicator(Context context, int layoutId, String title) {
        super(context);

        // The supplied layout must contain the same three ids, or the lookups below return null
        // and the later styling calls fail.
        LayoutInflater.from(context).inflate(layoutId, this, true);

        mTabViewGroup = (ViewGroup)findViewById(R.id.tabViewGroup);
        mTitleTextView = (TextView)findViewById(R.id.titleTextView);
        mStripView = findViewById(R.id.stripView);

        mTitle = title;
        mTitleTextView.setText(title);
    }

    /**
     * Only the selected flag is passed in here, so the pressed flag is taken from the view.
     */
    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        boolean pressed = isPressed();
        updateState(selected, pressed);
    }

    /**
     * Only the pressed flag is passed in here, so the selected flag is taken from the view.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        boolean selected = isSelected();
        updateState(selected, pressed);
    }

    /**
     * Picks the selected or unselected set of text appearance, strip height, strip color and
     * background. The pressed flag only chooses between the normal background and the pressed
     * background of the tab group.
     */
    protected void updateState(boolean selected, boolean pressed) {
        if (selected) {
            mTitleTextView.setTextAppearance(getContext(), getResIdFromTheme(R.attr.tabIndicatorSelectedTextAppearance));

            // Editing the existing layout params in place does not trigger a layout pass by
            // itself, which is why the parent's requestLayout follows.
            mStripView.getLayoutParams().height = getDimensionFromTheme(R.attr.tabIndicatorSelectedStripHeight);
            mStripView.getParent().requestLayout();
            mStripView.setMinimumHeight(getDimensionFromTheme(R.attr.tabIndicatorSelectedStripHeight));
            mStripView.setBackgroundResource(getResIdFromTheme(R.attr.tabIndicatorSelectedStripColor));

            mTabViewGroup.setBackgroundResource(pressed ? getResIdFromTheme(R.attr.tabIndicatorSelectedPressedColor) : getResIdFromTheme(R.attr.tabIndicatorSelectedColor));
        } else {
            mTitleTextView.setTextAppearance(getContext(), getResIdFromTheme(R.attr.tabIndicatorUnselectedTextAppearance));

            mStripView.getLayoutParams().height = getDimensionFromTheme(R.attr.tabIndicatorUnselectedStripHeight);
            mStripView.getParent().requestLayout();
            mStripView.setBackgroundResource(getResIdFromTheme(R.attr.tabIndicatorUnselectedStripColor));

            mTabViewGroup.setBackgroundResource(pressed ? getResIdFromTheme(R.attr.tabIndicatorUnselectedPressedColor) : getResIdFromTheme(R.attr.tabIndicatorUnselectedColor));
        }
    }

    public void setSubTitle(String subTitle) {
        // Example: title "Trials" and subtitle "(3)" give "Trials (3)". Repeated calls replace the
        // text rather than accumulating, because mTitle never changes.
        mTitleTextView.setText(mTitle + " " + subTitle);
    }

    /**
     * Resolves the attribute with reference resolution turned on and returns the id of the
     * resource it points to, such as a color or style.
     */
    protected int getResIdFromTheme(int attr) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(attr, typedValue, true);

        return  typedValue.resourceId;
    }

    /**
     * Converts a dimension attribute to pixels using the display metrics and truncates the result
     * to int. For example, 2dp at density 1.5 gives 3.0 and then 3.
     */
    protected int getDimensionFromTheme(int attr) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(attr, typedValue, true);

        return (int)typedValue.getDimension(getContext().getResources().getDisplayMetrics());
    }
}
