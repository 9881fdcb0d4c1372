/*
 * Base class for screens shown in BasicFragmentActivity's content frame. It inflates a layout and
 * sets the activity title and home indicator. It forwards navigation, drawer, keyboard and toolbar
 * requests to its host by casting getActivity() to BasicFragmentActivity, so it only works when
 * attached to such an activity. One boolean flag makes setIndicator use the theme's back indicator
 * instead of the given icon. The activity sets this flag when it pushes the fragment and there is
 * no drawer menu, and the flag is saved and restored with instance state.
 */
package com.obrivik.java.android.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.R;

public abstract class BasicFragment extends Fragment
{

    /**
     * Bundle key under which mIgnoreFragmentIndicator is saved and restored.
     */
    public static final String SAVED_STATE_IGNORE_FRAGMENT_INDICATOR = "IgnoreFragmentIndicator";

    private boolean mIgnoreFragmentIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing zeros means no title is set, setIndicator(0) hides the home button unless the
        // back-indicator flag is set, and layout id 0 is inflated.
        return onCreateView(inflater, container, savedInstanceState, 0, 0, 0);
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, final int resLayoutId)
    {
        // Inflating with a null root means the container's layout params are not applied to the
        // root view, and the view is not attached here.
        return inflater.inflate(resLayoutId, null);
    }

    /**
     * The title is only set when its id is nonzero, but the indicator is always set, so an icon id
     * of 0 hides the home button.
     */
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, final int resTitleId, final int resIconId, final int resLayoutId)
    {
        if (resTitleId != 0) {
            setTitle(resTitleId);
        }
        setIndicator(resIconId);
        return inflater.inflate(resLayoutId, null);
    }

    /**
     * Return true to consume a back or home press. The activity asks only the fragment found by
     * the top back-stack entry's name, so a root fragment added without a tag is never asked.
     */
    public boolean onBackPressed()
    {
        return false;
    }

    public void performBackPressed()
    {
        ((BasicFragmentActivity) getActivity()).onBackPressed();
    }

    /**
     * Starts the new activity, plays the custom enter and leave animations, and then finishes the
     * host, so pressing back will not return to this screen.
     */
    public void pushActivity(final Class activityClass)
    {
        startActivity(new Intent().setClass(getActivity(), activityClass));
        getActivity().overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        getActivity().finish();
    }

    public void putFragment(BasicFragment f)
    {
        ((BasicFragmentActivity) getActivity()).putFragment(f);
    }

    public void putRootFragment(BasicFragment f)
    {
        ((BasicFragmentActivity) getActivity()).putRootFragment(f);
    }

    public void popFragment()
    {
        ((BasicFragmentActivity) getActivity()).popFragment();
    }

    public Class<? extends Fragment> getRootFragmentClass()
    {
        return ((BasicFragmentActivity) getActivity()).getRootFragmentClass();
    }

    public boolean isDrawerOpen()
    {
        return ((BasicFragmentActivity) getActivity()).isDrawerOpen();
    }

    public void hideKeyboard()
    {
        ((BasicFragmentActivity) getActivity()).hideKeyboard();
    }

    public void hideFocus()
    {
        ((BasicFragmentActivity) getActivity()).hideFocus();
    }

    public void setTitle(final int resource)
    {
        getActivity().setTitle(resource);
    }

    public void setTitle(final CharSequence titleText)
    {
        getActivity().setTitle(titleText);
    }

    public void setIndicator(final int resIconId)
    {
        // When the flag is set, resIconId is ignored and the theme's backIndicator attribute is
        // resolved to a drawable id that is passed instead.
        if (mIgnoreFragmentIndicator) {
            final TypedValue outValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.backIndicator, outValue, true);
            ((BasicFragmentActivity) getActivity()).setIndicator(outValue.resourceId);
        } else {
            ((BasicFragmentActivity) getActivity()).setIndicator(resIconId);
        }
    }

    /**
     * Set by putFragment before the transaction is committed, so the first setIndicator call from
     * onCreateView already sees it.
     */
    public void ignoreFragmentIndicator()
    {
        mIgnoreFragmentIndicator = true;
    }

    public Toolbar getToolbar()
    {
        return ((BasicFragmentActivity) getActivity()).getToolbar();
    }

    public void setToolbarMode(final int mode)
    {
        ((BasicFragmentActivity) getActivity()).setToolbarMode(mode);
    }

    public void back()
    {
        ((BasicFragmentActivity) getActivity()).onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the flag written in onSaveInstanceState before onCreateView, so a recreated
        // fragment keeps the back indicator.
        if (savedInstanceState != null) {
            mIgnoreFragmentIndicator = savedInstanceState.getBoolean(SAVED_STATE_IGNORE_FRAGMENT_INDICATOR);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Persists the flag so that onCreate can restore it after the fragment is recreated.
        outState.putBoolean(SAVED_STATE_IGNORE_FRAGMENT_INDICATOR, mIgnoreFragmentIndicator);
    }

}
