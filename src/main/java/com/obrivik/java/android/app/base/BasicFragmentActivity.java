/*
 * Hosts a navigation drawer and a content frame, and keeps a back stack of BasicFragment screens
 * inside the content frame. Subclasses supply a drawer menu fragment and a root fragment, and
 * onCreate installs both only on a fresh start. putRootFragment clears the back stack and unlocks
 * the drawer, while putFragment pushes a named entry and locks the drawer. popFragment and
 * onBackPressed pop one entry and unlock the drawer when the last pushed entry goes. The drawer's
 * lock mode therefore decides whether the home button opens the drawer or navigates back.
 */
package com.obrivik.java.android.app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.obrivik.java.android.app.ActivityContext;
import com.obrivik.java.android.app.R;

public abstract class BasicFragmentActivity extends ActivityContext
{

    /**
     * Modes accepted by setToolbarMode; any other value leaves the toolbar and content frame
     * unchanged.
     */
    public static final int TOOLBAR_MODE_NORMAL = 0;
    public static final int TOOLBAR_MODE_HIDE = 1;

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawer;
    /**
     * Null when the subclass returns no drawer menu; every path that locks or unlocks the drawer
     * checks it first, so the drawer stays locked.
     */
    private BasicFragment mDefaultDrawerMenu;
    /**
     * Only assigned on a fresh start or in putRootFragment, so after recreation from saved state
     * it is null until putRootFragment runs.
     */
    private Class<? extends Fragment> mRootFragmentClass;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);

        // Both factories are called on every onCreate; on recreation the root fragment returned is
        // not used, and the menu only serves as a non-null marker.
        mDefaultDrawerMenu = getDefaultDrawerMenu();
        final BasicFragment defaultRootFragment = getDefaultRootFragment();

        mDrawer = (DrawerLayout) findViewById(R.id.drawerLayout);
        mDrawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Neither override calls super, so the toggle's own open and close handling does not run;
        // opening only hides the keyboard and clears focus.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                hideKeyboard();
                hideFocus();
            }
        };
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        final TypedValue outValue = new TypedValue();
        // The theme's backIndicator drawable becomes the home-as-up icon, which the toggle shows
        // whenever its drawer indicator is disabled.
        getTheme().resolveAttribute(R.attr.backIndicator, outValue, true);
        mDrawerToggle.setHomeAsUpIndicator(outValue.resourceId);

        mDrawer.setDrawerListener(mDrawerToggle);

        // Default null drawerMenu means no drawer; a screen restored on the back stack keeps it
        // locked, as putFragment did.
        if (mDefaultDrawerMenu == null || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mDrawerToggle.setDrawerIndicatorEnabled(false);
        }

        // On recreation the FragmentManager restores the menu, content and back stack itself, so
        // committing again would add new instances over the restored ones.
        if (savedInstanceState == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (mDefaultDrawerMenu != null) {
                ft.replace(R.id.menuFrame, mDefaultDrawerMenu);
            }
            if (defaultRootFragment != null) {
                mRootFragmentClass = defaultRootFragment.getClass();
                ft.replace(R.id.contentFrame, defaultRootFragment);
            }
            // commit only schedules the transaction; the fragments are attached after onCreate
            // returns.
            ft.commit();
        }
    }

    public boolean isDrawerOpen()
    {
        // Only the drawer on the START edge is checked.
        return mDrawer.isDrawerOpen(GravityCompat.START);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Syncing after the restored drawer state is known keeps the toggle's icon consistent with
        // whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	// While the drawer is unlocked, the drawer toggle handles the item first.
        final boolean drawerUnlocked = mDrawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
        if (drawerUnlocked && mDrawerToggle.onOptionsItemSelected(item)) {
        	return true;
        }

        // This is reached when the drawer is locked or the toggle did not consume the item. The
        // top fragment gets the first chance, otherwise one entry is popped; with an empty back
        // stack popFragment does nothing.
        if (item.getItemId() == android.R.id.home) {
        	if (!performOnFragmentBackPressed()) {
                popFragment();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected abstract BasicFragment getDefaultDrawerMenu();
    protected abstract BasicFragment getDefaultRootFragment();

    public void putRootFragment(BasicFragment f)
    {
        hideKeyboard();
        hideFocus();
        // Recorded so that getRootFragmentClass reports the current root screen.
        mRootFragmentClass = f.getClass();
        if (mDefaultDrawerMenu != null ) {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
        }
        // Popping with a null name and INCLUSIVE removes every entry. Both this pop and the
        // replace below are queued in order, so the stack is empty before the new root is shown.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, f).commit();
    }

    public void putFragment(BasicFragment f)
    {
        hideKeyboard();
        hideFocus();
        if (mDefaultDrawerMenu != null) {
            mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mDrawerToggle.setDrawerIndicatorEnabled(false);
        } else {
            f.ignoreFragmentIndicator();
        }
        // The same string is used as the fragment tag and the back-stack entry name, so
        // performOnFragmentBackPressed can find the top fragment from the entry name, for example
        // a class name followed by "$" and its hash code.
        final String name = f.getClass().getName() + "$" + f.hashCode();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, f, name).addToBackStack(name).commit();
    }

    public void popFragment()
    {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            hideKeyboard();
            hideFocus();
            // A count below 2 means the entry being popped is the last one, so the root screen
            // returns and the drawer is unlocked; with a count of 3 it stays locked.
            if (fm.getBackStackEntryCount() < 2) {
                if (mDefaultDrawerMenu != null) {
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    mDrawerToggle.setDrawerIndicatorEnabled(true);
                }
            }
            // The pop is asynchronous, so the drawer is unlocked before the fragment change
            // actually happens.
            fm.popBackStack();
        }
    }

    public Class<? extends Fragment> getRootFragmentClass()
    {
        return mRootFragmentClass;
    }

    @Override
    public void onBackPressed()
    {
        // If the nav drawer is open, close it.
        if (isDrawerOpen()) {
            mDrawer.closeDrawer(GravityCompat.START);
            return;
        }

        // A fragment that returns true keeps the press, so nothing is popped and the activity
        // stays open.
        if (performOnFragmentBackPressed()) {
            return;
        }

        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            hideKeyboard();
            hideFocus();
            // Same unlock rule as popFragment; super.onBackPressed then pops the top entry or,
            // with an empty stack, finishes the activity.
            if (fm.getBackStackEntryCount() < 2) {
                if (mDefaultDrawerMenu != null) {
                    mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    mDrawerToggle.setDrawerIndicatorEnabled(true);
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    public void hideKeyboard()
    {
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide the keyboard from.
        if (getCurrentFocus() != null) {
            final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideFocus()
    {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
    }

    private boolean performOnFragmentBackPressed()
    {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // The top entry's name matches the tag that putFragment gave its fragment, so the
            // lookup finds the fragment currently shown by that entry.
            final String fragmentTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
            final Fragment currentFragment = fm.findFragmentByTag(fragmentTag);
            if (currentFragment != null && currentFragment instanceof BasicFragment) {
                return ((BasicFragment) currentFragment).onBackPressed();
            }
        }
        return false;
    }

    public void setIndicator(final int resIconId)
    {
        // An id of 0 removes the home button altogether; a nonzero id shows it with that icon,
        // which is visible while the drawer indicator is disabled.
        if (resIconId == 0) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            mDrawerToggle.setHomeAsUpIndicator(resIconId);
        }
    }

    public Toolbar getToolbar()
    {
        return ((Toolbar) findViewById(R.id.toolbar));
    }

    public void setToolbarMode(final int mode)
    {
        final ViewGroup contentFrame = (ViewGroup) findViewById(R.id.contentFrame);
        final Toolbar toolBar = ((Toolbar) findViewById(R.id.toolbar));
        final TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarSize, outValue, true);
        // The theme's actionBarSize dimension is converted to pixels; for example, 56dp at density
        // 2.0 gives 112 px.
        int actionBarSize = (int) outValue.getDimension(getResources().getDisplayMetrics());
        switch (mode) {
            case TOOLBAR_MODE_NORMAL:
                toolBar.setVisibility(View.VISIBLE);
                ((ViewGroup.MarginLayoutParams) contentFrame.getLayoutParams()).topMargin = actionBarSize;
                ((ViewGroup.MarginLayoutParams) toolBar.getLayoutParams()).topMargin = 0;
                // Margins changed on existing layout params take effect only after a new layout
                // pass, so the parent is asked for one.
                contentFrame.getParent().requestLayout();
                break;
            case TOOLBAR_MODE_HIDE:
                // INVISIBLE keeps the toolbar's space in its own layout, but with a zero top
                // margin the content frame now covers the area where the toolbar was.
                toolBar.setVisibility(View.INVISIBLE);
                ((ViewGroup.MarginLayoutParams) contentFrame.getLayoutParams()).topMargin = 0;
                contentFrame.getParent().requestLayout();
                break;
            default:
                break;
        }
    }

}
