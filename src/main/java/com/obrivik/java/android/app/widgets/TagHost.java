/*
 * Lays out tag views in wrapping rows and keeps them in step with a TagHostAdapter. The adapter
 * reports additions, removals and clears through an OnSetChangeListener that the host registers in
 * setTagHostAdapter and again on attach, and removes on detach. Each change becomes a child view
 * tagged with its value and is forwarded to OnEventListener with the child's index. Children are
 * found again with findViewWithTag(value), which compares by equals. onMeasure stores every
 * child's position in its LayoutParams, and onLayout only applies those offsets.
 */
package com.obrivik.java.android.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.R;

public class TagHost extends ViewGroup {

    private TagHostAdapter mTagHostAdapter;
    private OnEventListener mOnEventListener;
    private int mBorderWidth;
    /**
     * From the TagHost styleable: gap in pixels around and between tags, and whether a row's tags
     * stretch to the row width and to its tallest tag.
     */
    private boolean mFillRowWidth, mFillRowHeight;

    public TagHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagHost);
        mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.TagHost_borderWidth, 0);
        mFillRowWidth = typedArray.getBoolean(R.styleable.TagHost_fillRowWidth, false);
        mFillRowHeight = typedArray.getBoolean(R.styleable.TagHost_fillRowHeight, false);
        typedArray.recycle();

    }

    public TagHost(Context context) {
        this(context, null);
    }

    public TagHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
    }

    /**
     * Registers the change listener and rebuilds all children from the adapter's current contents;
     * a delete click removes the view here and reports it to OnEventListener.
     */
    public void setTagHostAdapter(final Context context, TagHostAdapter adapter) {

        mTagHostAdapter = adapter;
        mTagHostAdapter.setOnSetChangeListener(new TagHostAdapter.OnSetChangeListener() {

            @Override
            public void onAdd(TagHostAdapter adapter, Object value) {
                View view = adapter.getTagView(context, value, new TagHostAdapter.OnActionButtonClickListener() {
                    @Override
                    public void onClick(TagHostAdapter adapter, int action, Object value) {
                        // Looked up at click time, so the index reflects children added or removed
                        // since this view was made.
                        View view = findViewWithTag(value);
                        if (action == TagHostAdapter.ACTION_SELECT) {
                            if (mOnEventListener != null)
                                mOnEventListener.onAction(indexOfChild(view), value);
                        } else if (action == TagHostAdapter.ACTION_DELETE) {
                            if (mOnEventListener != null)
                                mOnEventListener.onRemove(indexOfChild(view), value);
                            removeView(view);
                        }
                    }
                });
                // The value is the view's tag, which is how clicks, onRemove and findViewWithTag
                // find it later.
                view.setTag(value);
                addView(view);
                // Reported after addView, so the position is the new last index.
                if (mOnEventListener != null)
                    mOnEventListener.onAdd(indexOfChild(view), value);
            }

            @Override
            public void onRemove(TagHostAdapter adapter, Object value) {
                View view = findViewWithTag(value);
                // Reported before removeView, while the view still has its index.
                if (mOnEventListener != null)
                    mOnEventListener.onRemove(indexOfChild(view), value);
                removeView(view);
            }

            @Override
            public void onClear(TagHostAdapter adapter, Object value) {
                removeAllViews();
                if (mOnEventListener != null)
                    mOnEventListener.onClear();
                // A non-null value is added after the clear, so a clear can also replace the whole
                // set with one tag.
                if (value != null)
                    onAdd(adapter, value);
            }

        });

        // Children from an earlier call or attach are dropped first, so calling again does not
        // duplicate tags; this initial fill reports nothing to OnEventListener.
        removeAllViews();
        for (int i = 0; i < mTagHostAdapter.getTagCount(); i++) {
            Object value = mTagHostAdapter.getTagValue(i);
            View view = adapter.getTagView(context, value, new TagHostAdapter.OnActionButtonClickListener() {
                @Override
                public void onClick(TagHostAdapter adapter, int action, Object value) {
                    View view = findViewWithTag(value);
                    if (action == TagHostAdapter.ACTION_SELECT) {
                        if (mOnEventListener != null)
                            mOnEventListener.onAction(indexOfChild(view), value);
                    } else if (action == TagHostAdapter.ACTION_DELETE) {
                        if (mOnEventListener != null)
                            mOnEventListener.onRemove(indexOfChild(view), value);
                        removeView(view);
                    }
                }
            });
            view.setTag(value);
            addView(view);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach, and shows the tags the adapter holds now.
        if (mTagHostAdapter != null)
            setTagHostAdapter(getContext(), mTagHostAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from the adapter; onAttachedToWindow registers again.
        if (mTagHostAdapter != null)
            mTagHostAdapter.setOnSetChangeListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child coordinates are relative to this view, so only the stored offsets are needed, not
        // l, t, r or b.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.xOffset, lp.yOffset, lp.xOffset + child.getMeasuredWidth(), lp.yOffset + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int ow, oh;
        int childHeight = 0, childWidth = 0;

        int h = MeasureSpec.getSize(heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int hs = MeasureSpec.getMode(heightMeasureSpec);
        int ws = MeasureSpec.getMode(widthMeasureSpec);

        // Rows fill their width only on an exact pass; the setting itself stays for later passes.
        boolean fillRowWidth = mFillRowWidth && ws == MeasureSpec.EXACTLY;

        // ls is the current row's first child index, l the summed width of its children without
        // gaps, px and py the next position, ry the row's tallest child.
        int ls = 0, l = 0, px = 0, py = 0, ry = 0;

        int count = getChildCount();
        if (count > 0) {
            // oh collects the height: the top border, then each closed row plus its gap.
            py += mBorderWidth;
            oh = py;
            ow = 0;

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);

                // A child may use at most the size inside both borders, or any size when the
                // parent mode is unspecified.
                measureChild(child,
                        MeasureSpec.makeMeasureSpec(ws == MeasureSpec.UNSPECIFIED ? 0 : w - mBorderWidth * 2, ws == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(hs == MeasureSpec.UNSPECIFIED ? 0 : h - mBorderWidth * 2, hs == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST));
                childHeight = child.getMeasuredHeight();
                childWidth = child.getMeasuredWidth();

                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                px += mBorderWidth;
                // The child doesn't fit into the current row: close the row and start a new one
                if (px + childWidth + mBorderWidth > w && ws != MeasureSpec.UNSPECIFIED) {
                    // The closed row runs from ls to i - 1; ls only matters for this re-measure.
                    if (fillRowWidth || mFillRowHeight) {
                        int num = i - ls;
                        remeasureRow(widthMeasureSpec, heightMeasureSpec, l, ry, ls, num);
                        ls = i;
                    }
                    // Example: width 300 exact, border 10, three children 100x40. The first two
                    // sit at x 10 and 120; for the third 230 + 100 + 10 > 300, so it starts a row
                    // at x 10, y 60.
                    px = mBorderWidth;
                    py += mBorderWidth + ry;
                    lp.xOffset = px;
                    lp.yOffset = py;
                    px += childWidth;
                    oh += mBorderWidth + ry;
                    ry = childHeight;
                    l = childWidth;
                } else {
                    lp.xOffset = px;
                    lp.yOffset = py;
                    px += childWidth;
                    l += childWidth;
                    if (ry < childHeight) ry = childHeight;
                }
                // ow is the widest row end plus its right border: 220 + 10 = 230 in the example.
                if (ow < px + mBorderWidth) ow = px + mBorderWidth;
            }

            // The last row never meets the wrap test, so it is re-measured here.
            if (fillRowWidth || mFillRowHeight) {
                int num = count - ls;
                remeasureRow(widthMeasureSpec, heightMeasureSpec, l, ry, ls, num);
            }

            // Adds the last row: 60 + 10 + 40 = 110 in the example.
            oh += mBorderWidth + ry;
        } else {
            ow = 0;
            oh = 0;
        }

        // Only an exact mode keeps the given size; other modes take the content size.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) w = ow;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) h = oh;

        setMeasuredDimension(w, h);

    }

    // Re-measures the children of a finished row so that they fill the row width and/or height
    private void remeasureRow(int widthMeasureSpec, int heightMeasureSpec, int l, int ry, int ls, int num) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int hs = MeasureSpec.getMode(heightMeasureSpec);
        int ws = MeasureSpec.getMode(widthMeasureSpec);
        boolean fillRowWidth = mFillRowWidth && ws == MeasureSpec.EXACTLY;

        // tw is the width left after num + 1 gaps, and each child gets tw times its share of l:
        // two 100-wide children in width 300 with border 10 give tw 270 and exactly 135 each, at x
        // 10 and 155.
        int tw = w - (num + 1) * mBorderWidth;
        int dx = 0;

        for (int i = ls; i < ls + num; i++) {
            View view = getChildAt(i);
            float factor = 1f * view.getMeasuredWidth() / l;
            // With mFillRowHeight the height is exactly ry; yOffset stays as placed.
            view.measure(
                    MeasureSpec.makeMeasureSpec(ws == MeasureSpec.UNSPECIFIED ? 0 : fillRowWidth ? (int) (tw * factor) : w - mBorderWidth * 2, ws == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : fillRowWidth ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(hs == MeasureSpec.UNSPECIFIED ? 0 : mFillRowHeight ? ry : h - mBorderWidth * 2, hs == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : mFillRowHeight ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
            // Only x offsets are rebuilt, because new widths shift every later child in the row.
            dx += mBorderWidth;
            ((LayoutParams) view.getLayoutParams()).xOffset = dx;
            dx += view.getMeasuredWidth();
        }
    }

    /**
     * Children added without params get these; onMeasure and onLayout cast every child's params to
     * TagHost.LayoutParams.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * Position relative to this view, written by onMeasure and read by onLayout.
         */
        int xOffset, yOffset;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

    }

    public interface TagHostAdapter {

        /**
         * Codes passed to OnActionButtonClickListener.onClick: select is forwarded as onAction,
         * delete removes the tag view.
         */
        public static final int ACTION_SELECT = 0;
        public static final int ACTION_DELETE = 1;

        public View getTagView(Context context, Object tag, OnActionButtonClickListener onActionButtonClickListener);

        public Object getTagValue(int position);

        public int getTagCount();

        public void setOnSetChangeListener(OnSetChangeListener onSetChangeListener);

        public interface OnSetChangeListener {

            public void onAdd(TagHostAdapter adapter, Object value);

            public void onRemove(TagHostAdapter adapter, Object value);

            public void onClear(TagHostAdapter adapter, Object value);

        }

        public interface OnActionButtonClickListener {

            public void onClick(TagHostAdapter adapter, int action, Object value);

        }
    }

    /**
     * Positions are child indexes at the time of each event.
     */
    public interface OnEventListener {

        public void onAdd(int position, Object value);

        public void onRemove(int position, Object value);

        public void onAction(int position, Object value);

        public void onClear();

    }

}
