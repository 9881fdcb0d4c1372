/*
 * Hosts tab pages in a layout inflated from view_basic_tab_host: children added after that
 * inflation are moved into the tab content frame and remembered in order. init then builds one tab
 * per remembered child, asking OnCreateTabListener for its indicator. Tab ids are the decimal
 * positions from generateTabId, and setOnTabChangedListener parses them back into positions. init
 * must run after all content children are added, because it only sees the views collected so far.
 */
package com.obrivik.java.android.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.obrivik.java.android.app.R;

import java.util.ArrayList;

/**
 * Wrapper around {@link android.widget.TabHost} and {@link android.widget.TabWidget}: child views added
 * to this layout become the tab contents, and the tab indicators are created through
 * {@link OnCreateTabListener}.
 */
public class BasicTabHost extends FrameLayout {

    /**
     * Content children in the order they were added; an index here is the tab position.
     */
    private ArrayList<View> mContentViews = new ArrayList<>();
    private ArrayList<View> mTabViews = new ArrayList<>();
    /**
     * False while the constructor inflates the own layout, so those views stay direct children;
     * true afterwards.
     */
    private volatile boolean mAddViewToContentLayout;
    private TabWidget mTabWidget;
    private FrameLayout mTabContent;
    private TabHost mTabHost;

    public BasicTabHost(Context context) {
        this(context, null);
    }

    public BasicTabHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init(final OnCreateTabListener listener) {
        mTabHost.setup();
        for (int i = 0; i < mContentViews.size(); i++) {
            View content = mContentViews.get(i);
            View tab = listener.onCreateTab(i);
            mTabViews.add(i, tab);
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(generateTabId(i));
            tabSpec.setIndicator(tab);
            // A view without an id gets its position as id, because TabSpec.setContent finds the
            // content by id.
            if (content.getId() == View.NO_ID) {
                content.setId(i);
            }
            tabSpec.setContent(content.getId());
            mTabHost.addTab(tabSpec);
        }
    }

    /**
     * setOnTabChangedListener turns the id back into a position with Integer.parseInt, so an
     * override returning non-decimal ids makes tab changes throw NumberFormatException.
     */
    protected String generateTabId(int position) {
        return String.format("%d", position);
    }

    /**
     * Returns null outside 0..size-1: with three contents, position 3 or -1 gives null.
     */
    public View getContent(int position) {
        return position >= 0 && position <= mContentViews.size() - 1 ? mContentViews.get(position) : null;
    }

    public View getTab(int position) {
        return position >= 0 && position <= mTabViews.size() - 1 ? mTabViews.get(position) : null;
    }

    public BasicTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_basic_tab_host, this, true);
        mAddViewToContentLayout = true;

        mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
        mTabContent = (FrameLayout) findViewById(android.R.id.tabcontent);
        mTabHost = (TabHost) findViewById(R.id.tabHost);
    }

    /**
     * Once the own layout is inflated, all further child views are redirected to the tab content
     * {@link android.widget.FrameLayout} and remembered as tab contents.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mAddViewToContentLayout)
            super.addView(child, index, params);
        else {
            mContentViews.add(child);
            // ViewGroup's shorter addView overloads call this one, so children declared inside
            // this widget in XML are collected here too.
            mTabContent.addView(child, index, params);
        }
    }

    public void setOnTabChangedListener(final OnTabChangeListener listener) {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                listener.onTabChanged(Integer.parseInt(tabId));
            }
        });
    }

    public TabWidget getTabWidget() {
        return mTabWidget;
    }

    public interface OnTabChangeListener {
        public void onTabChanged(int position);
    }

    public interface OnCreateTabListener {
        public View onCreateTab(int position);
    }

}
