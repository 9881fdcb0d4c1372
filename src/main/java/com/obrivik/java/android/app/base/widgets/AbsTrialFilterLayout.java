/*
 * Holds two lists of child views, filled by a subclass in addItems, and shows either the short
 * list or the full list as its children. init swaps in a new view model. It first unregisters each
 * view of the old full list from the old model's change listeners, then builds fresh lists and
 * applies the requested mode. setMode replaces the children and posts a notification to the
 * registered listener. Views in fullList are cast to PropertyChangeListener when they are
 * unregistered, so anything else placed there fails with a ClassCastException.
 */
package com.obrivik.java.android.app.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obrivik.java.android.app.base.BasicFragmentActivity;
import com.obrivik.java.android.app.models.TrialFilterViewModel;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;

public abstract class AbsTrialFilterLayout extends LinearLayout{

    /**
     * Views shown in SHORT mode; init replaces this list with an empty one just before addItems
     * runs.
     */
    protected ArrayList<View> shortList;
    /**
     * Views shown in FULL mode; init and onDetachedFromWindow unregister each of them from
     * trialFilterViewModel.
     */
    protected ArrayList<View>  fullList;
    /**
     * Current mode; it stays null until the first setMode call.
     */
    private Mode mMode;

    public enum Mode {
        SHORT,
        FULL
    }


    public interface OnChangeModeListener {
        void onChangeMode(Mode mode);
    }
    private OnChangeModeListener mOnChangeModeListener;
    protected TrialFilterViewModel trialFilterViewModel;


    public void setOnChangeModeListener(OnChangeModeListener listener){
        mOnChangeModeListener = listener;
    }

    public AbsTrialFilterLayout(Context context) {
        this(context, null);
    }

    public AbsTrialFilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsTrialFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When fullList is non-null, the old trialFilterViewModel must still be set, because the
     * unregister loop below uses it before the new model replaces it.
     */
    public void init(BasicFragmentActivity activity, TrialFilterViewModel cancerTrialViewModel, Mode mode){

        //remove the listeners registered by the previous items on the previous model
        if (fullList != null)
            for (View item : fullList)
                trialFilterViewModel.removeChangeListener((PropertyChangeListener) item);

        this.trialFilterViewModel = cancerTrialViewModel;

        shortList = new ArrayList<>();
        fullList = new ArrayList<>();

        // Runs after the model and both lists are replaced, so the subclass sees the new model and
        // adds to empty lists.
        addItems(activity);
        // Cleared so that setMode shows the new items even when the mode stays the same.
        mMode = null;
        setMode(mode);

    }


    protected void setMode(Mode mode){

        // When the mode is unchanged, nothing is rebuilt and no listener is called.
        if (mMode == null || mMode != mode) {
            mMode = mode;
            //remove all views
            if (getChildCount()>0) removeAllViews();
            //add the views in current mode
            for (View item : mode == Mode.SHORT ? shortList : fullList) {
                addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }


            //only notified if the mode has changed
            post(new Runnable() {
                @Override
                public void run() {
                    if (mOnChangeModeListener != null)
                        mOnChangeModeListener.onChangeMode(mMode);
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Performs the same unregistering as init when the view leaves its window; the lists
        // themselves are kept.
        if (fullList != null)
            for (View item : fullList)
            trialFilterViewModel.removeChangeListener((PropertyChangeListener) item);

        super.onDetachedFromWindow();
    }


    /**
     * Called only from init with new empty lists; entries added to fullList must implement
     * PropertyChangeListener.
     */
    protected abstract void addItems(BasicFragmentActivity activity);



}
