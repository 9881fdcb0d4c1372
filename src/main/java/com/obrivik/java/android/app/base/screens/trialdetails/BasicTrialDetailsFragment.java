/*
 * Base fragment for trial details shown in three tabs: details, patient summary and locations. A
 * Delegate supplies the two adapters, the list headers and the tab views, and onCreateView wires
 * them into a BasicTabHost. It links the adapters so that when the details adapter fills, its
 * trial's locations are passed to the locations adapter. The first two tabs share one details
 * adapter whose patient-summary flag follows the selected tab. Helpers save the trial locally and
 * print HTML through a WebView.
 */
package com.obrivik.java.android.app.base.screens.trialdetails;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.obrivik.java.android.app.base.BasicFragment;
import com.obrivik.java.android.app.base.common.BasicResultAdapter;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.android.app.widgets.BasicTabHost;
import com.obrivik.java.domain.models.Location;
import com.obrivik.java.domain.models.TrialSummary;

import java.util.List;

public abstract class BasicTrialDetailsFragment extends BasicFragment {

    /**
     * Callbacks a subclass provides to build the screen's pieces; createListHeader is called once
     * per tab, so it must return a new view each time, since an Android view can have only one
     * parent.
     */
    public interface Delegate {
        BasicTrialDetailsAdapter createDetailsAdapter();
        BasicTrialLocationsAdapter createLocationsAdapter();
        View createListHeader();
        View createTab(int position);
    }

    protected TrialViewModel trialViewModel;

    /**
     * Both adapters are created only when null, so adapters the fragment already holds are reused
     * when the view is recreated.
     */
    protected BasicTrialDetailsAdapter detailsAdapter;
    protected BasicTrialLocationsAdapter locationsAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                                int resTitleID, int resIconID, int resContentID) {
        return onCreateView(inflater, container, savedInstanceState, resTitleID, resIconID, resContentID, 0, null);
    }

    protected View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState,
                                int resTitleID, int resIconID, int resContentID, int basicTabHostID, final Delegate delegate) {

        View fragmentView = super.onCreateView(inflater, container, savedInstanceState, resTitleID, resIconID, resContentID);

        if (detailsAdapter == null)
            detailsAdapter = delegate.createDetailsAdapter();

        if (locationsAdapter == null)
            locationsAdapter = delegate.createLocationsAdapter();

        // The existing listener, if any, is kept so the wrapper below chains to it instead of
        // replacing it.
        final BasicResultAdapter.OnChangeStateListener detailsAdapterListener = detailsAdapter.getOnChangeStateListener();

        // Pass the loaded trial's locations to the locations adapter, then notify the previous listener
        detailsAdapter.setOnChangeStateListener(new BasicResultAdapter.OnChangeStateListener() {
            @Override
            public void onChangeState(BasicResultAdapter sender, BasicResultAdapter.State newState) {
                if (newState == BasicResultAdapter.State.FILLED) {
                    // The details adapter holds a single trial summary at index 0, as set by
                    // BasicTrialDetailsAdapter.
                    TrialSummary trialSummary = (TrialSummary) sender.getItem(0);
                    List<Location> locations = trialSummary.getLocations();
                    locationsAdapter.setLocations(locations);
                }
                // The earlier listener runs after the locations update, so it sees the locations
                // adapter already given its data.
                if (detailsAdapterListener != null)
                    detailsAdapterListener.onChangeState(sender, newState);
            }
        });

        // basicTabHostID must name a BasicTabHost in the inflated view, since the cast and the
        // calls below depend on it.
        BasicTabHost basicTabHost = (BasicTabHost) fragmentView.findViewById(basicTabHostID);

        basicTabHost.init(new BasicTabHost.OnCreateTabListener() {
            @Override
            public View onCreateTab(int tabIndex) {
                return delegate.createTab(tabIndex);
            }
        });

        //
        // First tab details
        //
        ViewGroup contentFrame = (ViewGroup) basicTabHost.getContent(0);
        // The ListView is fetched before the header is inserted at index 0, because afterwards
        // child 0 would be the header.
        ListView listView = (ListView) contentFrame.getChildAt(0);

        contentFrame.addView(delegate.createListHeader(), 0);
        listView.setAdapter(detailsAdapter);

        //
        // Second tab patient summary details
        //
        contentFrame = (ViewGroup) basicTabHost.getContent(1);
        listView = (ListView) contentFrame.getChildAt(0);

        contentFrame.addView(delegate.createListHeader(), 0);
        // This is the same adapter as tab 0; the two tabs differ only by the patient-summary flag
        // set on tab change.
        listView.setAdapter(detailsAdapter);

        //
        // Third tab locations
        //
        contentFrame = (ViewGroup) basicTabHost.getContent(2);
        listView = (ListView) contentFrame.getChildAt(0);

        contentFrame.addView(delegate.createListHeader(), 0);
        listView.setAdapter(locationsAdapter);

        basicTabHost.setOnTabChangedListener(new BasicTabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(int tabIndex) {

                // Tab 2 leaves the flag unchanged, since the locations list does not use it.
                if (tabIndex == 0) {
                    detailsAdapter.setPatientSummary(false);
                } else if (tabIndex == 1) {
                    detailsAdapter.setPatientSummary(true);
                }

            }
        });

        // Starts in regular details mode to match the first tab.
        detailsAdapter.setPatientSummary(false);

        return fragmentView;
    }

    /**
     * Creates a coordinator bound to the current activity on each call and stores the fragment's
     * trialViewModel.
     */
    protected void performSaveTrial() {
        LocalPersistenceCoordinator localPersistenceCoordinator = new LocalPersistenceCoordinator(getActivity());
        localPersistenceCoordinator.saveTrial(trialViewModel);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected boolean performPrint(final String jobName, final String documentName, String content) {
        boolean printStarted = false;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
            String mimeType = "text/html";
            String encoding = "utf-8";

            WebView webView = new WebView(getActivity());
            // The page is printed once it has loaded; before that the WebView is still empty.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    PrintDocumentAdapter printAdapter;

                    // Fall back to the unnamed adapter where the named overload is unavailable
                    try {
                        printAdapter = webView.createPrintDocumentAdapter(documentName);
                    } catch (NoSuchMethodError e) {
                        printAdapter = webView.createPrintDocumentAdapter();
                    }

                    // No attributes are set, so the print framework's defaults apply.
                    PrintAttributes printAttrs = new PrintAttributes.Builder().build();
                    printManager.print(jobName, printAdapter, printAttrs);
                }
            });
            // The base URL and history URL are null, and the content is treated as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, content, mimeType, encoding, null);
            printStarted = true;
        }

        return printStarted;
    }

}
