/*
 * Shows the details of one clinical trial as a list and loads them through a loader with id 0,
 * whose result is handed to a TrialDetailsAdapter. The trial and its filter arrive as parcelable
 * arguments from one of the two factories. onCreate reads them back, and they are packed into a
 * fresh Bundle each time the loader is first created or restarted. The adapter calls back into the
 * fragment to share an HTML summary, open a study location or retry the load. When the loader
 * reports that the trial no longer exists, a dialog removes the trial from local storage and
 * leaves the screen.
 */
package com.obrivik.java.android.ctis.trialdetails;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.app.nosql.LocalPersistenceCoordinator;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.contactus.ContactUsFragment;
import com.obrivik.java.android.ctis.studycenter.StudyLocationFragment;
import com.obrivik.java.android.ctis.studycenter.StudyLocationViewModel;
import com.obrivik.java.android.ctis.widgets.QuestionsView;

public class TrialDetailsFragment extends Fragment implements LoaderManager.LoaderCallbacks<TrialDetailsResultViewModel>{

    /**
     * These keys are used by both factories, by the loader bundles built below, and by
     * onCreateLoader, so all of them must stay the same.
     */
    private static final String BUNDLE_KEY_TRIAL = "trial";
    private static final String BUNDLE_KEY_TRIAL_FILTER = "trialFilter";
    /**
     * Read from the arguments in onCreate; the share subject, contact screen, location screen and
     * deletion all use it, not the loaded result's copy.
     */
    private TrialViewModel mTrialViewModel;
    private TrialFilterViewModel mTrialFilterViewModel;
    /**
     * Created in onActivityCreated before the loader is started, so that onLoadFinished always has
     * an adapter to fill.
     */
    private TrialDetailsAdapter mTrialDetailsAdapter;

    /**
     * This variant stores a default-constructed TrialFilterViewModel, so the filter key is present
     * in the arguments just as with the two-argument factory.
     */
    public static TrialDetailsFragment newInstance(TrialViewModel trialViewModel) {
        TrialDetailsFragment fragment = new TrialDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_TRIAL, trialViewModel);
        TrialFilterViewModel trialFilterViewModel = new TrialFilterViewModel();
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER, trialFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    public static TrialDetailsFragment newInstance(TrialViewModel trialViewModel, TrialFilterViewModel trialFilterViewModel) {
        TrialDetailsFragment fragment = new TrialDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_TRIAL, trialViewModel);
        args.putParcelable(BUNDLE_KEY_TRIAL_FILTER, trialFilterViewModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this public no-argument constructor, which is why state
     * travels in the arguments Bundle instead of constructor parameters.
     */
    public TrialDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without a factory; then both view
        // models stay null.
        if (getArguments() != null) {
            mTrialViewModel = getArguments().getParcelable(BUNDLE_KEY_TRIAL);
            mTrialFilterViewModel = getArguments().getParcelable(BUNDLE_KEY_TRIAL_FILTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trial_details, container, false);
    }

    /**
     * Setup happens here because both getView and getActivity are available; the loader starts
     * last, after the adapter exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle("Clinical Trials");

        QuestionsView questionsView = (QuestionsView)getView().findViewById(R.id.questions);
        questionsView.setTitle("Questions about this trial?");
        // The click handler casts the host to MainActivity, so this fragment only works inside
        // that activity.
        questionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).putFragment(ContactUsFragment.newInstance(mTrialViewModel));
            }
        });

        // All three callbacks come from the adapter's rows; onRetry reuses the loader id 0 used at
        // the end of this method.
        TrialDetailsAdapter.TrialDetailsAdapterListener listener = new TrialDetailsAdapter.TrialDetailsAdapterListener() {
            @Override
            public void onShare(TrialDetailsResultViewModel viewModel) {

                // Builds an HTML email body from the loaded result: the full title, NCT id, phase,
                // status, joined lists and summary sections, then a fixed contact footer.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("<html>");
                stringBuilder.append("<body>");
                stringBuilder.append("<h4>").append(viewModel.getTrialSummaryViewModel().getFullTitle()).append("</h4>");
                stringBuilder.append("<p>");
                stringBuilder.append("<b>NCT ID: </b>").append(viewModel.getTrialViewModel().getNCTId());
                stringBuilder.append("</p>");
                stringBuilder.append("<p>");
                stringBuilder.append("<b>Clinical Phase: </b>Phase ").append(viewModel.getTrialViewModel().getTrialPhase());
                stringBuilder.append("</p>");
                stringBuilder.append("<p>");
                // A status of 1 reads "Currently Enrolling"; every other value, including 0, reads
                // "Not Enrolling".
                stringBuilder.append("<b>Status: </b>").append(viewModel.getTrialViewModel().getTrialStatus() == 1 ? "Currently Enrolling" : "Not Enrolling");
                stringBuilder.append("</p>");
                stringBuilder.append("<p>");
                // A null list gives an empty line instead of the word "null" that append would
                // write; a list of "A" and "B" renders as "A, B".
                stringBuilder.append("<b>Modalities:</b><br/>").append(viewModel.getTrialViewModel().getTrialModalities() != null ? TextUtils.join(", ", viewModel.getTrialViewModel().getTrialModalities()) : "");
                stringBuilder.append("</p>");
                stringBuilder.append("<p>");
                stringBuilder.append("<b>Molecular Targets:</b><br/>").append(viewModel.getTrialViewModel().getTrialMolecularTargets() != null ? TextUtils.join(", ", viewModel.getTrialViewModel().getTrialMolecularTargets()) : "");
                stringBuilder.append("</p>");
                stringBuilder.append("<p>");
                stringBuilder.append("<b>Drugs:</b><br/>").append(viewModel.getTrialViewModel().getTrialDrugs() != null ? TextUtils.join(", ", viewModel.getTrialViewModel().getTrialDrugs()) : "");
                stringBuilder.append("</p>");
                stringBuilder.append("<p>");
                stringBuilder.append("<b>Patient Abstract:</b><br/>").append(viewModel.getTrialSummaryViewModel().getPatientAbstract());
                stringBuilder.append("</p>");
                stringBuilder.append("<p>");
                stringBuilder.append("<b>Protocol Entry Criteria:</b><br/>").append(viewModel.getTrialSummaryViewModel().getProtocolEntryCriteria());
                stringBuilder.append("</p>");
                stringBuilder.append("<p>");
                stringBuilder.append("<b>Objectives:</b><br/>").append(viewModel.getTrialSummaryViewModel().getObjectives());
                stringBuilder.append("</p>");
                stringBuilder.append("<p>");
                stringBuilder.append("<b>Terms:</b><br/>").append(viewModel.getTrialSummaryViewModel().getTerms());
                stringBuilder.append("</p>");

                stringBuilder.append("<div style=\"background-color: lightgray; padding: 10px;\">");
                stringBuilder.append("<p><b>Do not reply to this email</b></p>");
                stringBuilder.append("<p>To contact the Example Clinical Trial Navigation Service:</p>");
                stringBuilder.append("<p>Email <a href=\"mailto:trials@navigation.example\">trials@navigation.example</a></p>");
                stringBuilder.append("<p>Call <b><a href=\"tel:1-555-555-0100\">1-555-555-0100</a></b></p>");
                stringBuilder.append("</div>");
                stringBuilder.append("</body>");
                stringBuilder.append("</html>");

                // The subject takes the short title from this fragment's own trial, while the body
                // takes its data from the loaded result.
                Intent intent = ShareCompat.IntentBuilder.from(getActivity())
                        .setType("text/html")
                        .setSubject("Clinical Trial summary - " + mTrialViewModel.getTrialShortTitle())
                        .setHtmlText(stringBuilder.toString())
                        .getIntent();
                // The trial id goes into the intent as an extra before MainActivity.share receives
                // it.
                intent.putExtra("trialId", mTrialViewModel.getTrialID());
                ((MainActivity)getActivity()).share(intent);
            }

            // The location screen also gets the trial id and the partner flag from this fragment's
            // trial.
            @Override
            public void onStudyLocationSelected(StudyLocationViewModel studyLocationViewModel) {
                ((MainActivity)getActivity()).putFragment(StudyLocationFragment.newInstance(studyLocationViewModel, mTrialViewModel.getTrialID(), mTrialViewModel.isPartnerTrial()));
            }

            @Override
            public void onRetry() {
                // This bundle matches the one in onActivityCreated, because restartLoader builds a
                // new loader through onCreateLoader from these arguments.
                Bundle bundle = new Bundle();
                bundle.putParcelable(BUNDLE_KEY_TRIAL, mTrialViewModel);
                bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
                LoaderManager loaderManager = getLoaderManager();
                Loader<TrialDetailsResultViewModel> loader = loaderManager.getLoader(0);
                // initLoader covers the case where no loader with id 0 exists yet; if one exists
                // and is still waiting, the retry tap does nothing.
                if (loader == null) {
                    loaderManager.initLoader(0, bundle, TrialDetailsFragment.this);
                } else if (!((TrialDetailsLoader)loader).isLoading())
                    // only restart when the previous request has already finished
                    loaderManager.restartLoader(0, bundle, TrialDetailsFragment.this);
            }
        };

        mTrialDetailsAdapter = new TrialDetailsAdapter(getActivity(), listener);

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout on updates.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mTrialDetailsAdapter);

        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_TRIAL, mTrialViewModel);
        bundle.putParcelable(BUNDLE_KEY_TRIAL_FILTER, mTrialFilterViewModel);
        // If a loader with id 0 already exists, for example after a configuration change,
        // initLoader reuses it and ignores this bundle.
        getLoaderManager().initLoader(0, bundle, this);
    }

    @Override
    public Loader<TrialDetailsResultViewModel> onCreateLoader(int id, Bundle args) {
        // Returns null when no bundle is given; both callers in this fragment always pass one.
        TrialDetailsLoader trialDetailsLoader = null;
        if (args != null) {
            TrialViewModel trialViewModel = args.getParcelable(BUNDLE_KEY_TRIAL);
            TrialFilterViewModel trialFilterViewModel = args.getParcelable(BUNDLE_KEY_TRIAL_FILTER);
            trialDetailsLoader = new TrialDetailsLoader(getActivity(), trialViewModel, trialFilterViewModel);
        }
        return trialDetailsLoader;
    }

    @Override
    public void onLoadFinished(Loader<TrialDetailsResultViewModel> loader, TrialDetailsResultViewModel data) {
        // The error text is compared by equals to detect a missing trial; every other error and
        // every success goes to the adapter unchanged.
        if (TrialDetailsResultViewModel.ERROR_NON_EXISTING_TRIAL.equals(data.getError())) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage(TrialDetailsResultViewModel.ERROR_NON_EXISTING_TRIAL)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Deletion runs only after the user taps OK, and setCancelable(false)
                            // means the dialog cannot be dismissed any other way; back navigation
                            // then leaves the screen.
                            LocalPersistenceCoordinator localPersistenceCoordinator = new LocalPersistenceCoordinator(getActivity());
                            localPersistenceCoordinator.deleteTrial(mTrialViewModel);
                            getActivity().onBackPressed();
                        }
                    });
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        } else {
            // On success the result holds the trial and details; on any other error it holds only
            // the error text, and the adapter decides how to show it.
            mTrialDetailsAdapter.setResultViewModel(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<TrialDetailsResultViewModel> loader) {

    }
}
