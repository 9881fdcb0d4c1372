/*
 * Shows one study site as a list screen and logs that the site was viewed. newInstance packs the
 * site model, trial id and partner flag into the fragment arguments, and onCreate unpacks them
 * into the fields. onActivityCreated then sends a site-view analytics event built from those
 * fields, sets the activity title and binds a StudyLocationAdapter to the inflated list. The order
 * matters: onActivityCreated reads the site model directly, so onCreate must already have filled
 * it from the arguments.
 */
package com.obrivik.java.android.ctis.studycenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.client.AnalyticsActionsTypes;
import com.obrivik.java.client.AnalyticsParamsDTO;
import com.obrivik.java.client.WebServiceClientV2_1;

public class StudyLocationFragment extends Fragment {

	/**
	 * Argument keys; newInstance writes under them and onCreate reads the same keys back.
	 */
	private static final String BUNDLE_KEY_STUDY_LOCATION = "studyLocation";
	private static final String BUNDLE_KEY_STUDY_PARTNER_TRIAL = "partnerTrial";
	private static final String BUNDLE_KEY_TRIAL_ID = "trialId";

	private StudyLocationViewModel mStudyLocationViewModel;
	private boolean mPartnerTrial;
	private int mTrialId;

	public static StudyLocationFragment newInstance(StudyLocationViewModel studyLocationViewModel, int trialId, boolean partnerTrial) {
		StudyLocationFragment fragment = new StudyLocationFragment();
		Bundle args = new Bundle();
		args.putParcelable(BUNDLE_KEY_STUDY_LOCATION, studyLocationViewModel);
		// The flag travels as an int, 1 for true and 0 for false; onCreate compares with 1, so a
		// missing key reads as 0 and gives false.
		args.putInt(BUNDLE_KEY_STUDY_PARTNER_TRIAL, partnerTrial ? 1 : 0);
		args.putInt(BUNDLE_KEY_TRIAL_ID, trialId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework rebuilds fragments through this no-argument constructor, so all state has to
	 * come from the arguments bundle.
	 */
	public StudyLocationFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments the fields keep their Java defaults: null model, false flag and trial
		// id 0.
		if (getArguments() != null) {
			mStudyLocationViewModel = getArguments().getParcelable(BUNDLE_KEY_STUDY_LOCATION);
			mPartnerTrial = getArguments().getInt(BUNDLE_KEY_STUDY_PARTNER_TRIAL) == 1;
			mTrialId = getArguments().getInt(BUNDLE_KEY_TRIAL_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_study_center, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		WebServiceClientV2_1 client = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
		AnalyticsParamsDTO analyticsParamsDTO = new AnalyticsParamsDTO();
		analyticsParamsDTO.setAction(AnalyticsActionsTypes.TRIAL_SITE_VIEW);
		// Concatenating with an empty string turns the int id into text, for example 42 becomes
		// "42".
		analyticsParamsDTO.setTrialId("" + mTrialId);
		analyticsParamsDTO.setSiteCity(mStudyLocationViewModel.getCity());
		analyticsParamsDTO.setSiteState(mStudyLocationViewModel.getStateCode());
		analyticsParamsDTO.setSiteCountry(mStudyLocationViewModel.getCountryCode());
		analyticsParamsDTO.setSiteName(mStudyLocationViewModel.getSiteName());
		client.sendAnalytics(analyticsParamsDTO);

		getActivity().setTitle("Clinical Trials");
		// getView() returns the layout inflated in onCreateView, which runs before this callback.
		RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(new StudyLocationAdapter(getActivity(), mStudyLocationViewModel, mPartnerTrial,
				new StudyLocationAdapter.StudyLocationAdapterListener() {
					@Override
					public void onPhone() {
						// The dial intent is started only on devices that report telephony, so
						// elsewhere a tap does nothing; ACTION_DIAL opens the dialer with the
						// fixed number filled in and does not place the call.
						if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
							startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:(555)5550100")));
						}
					}
				})
		);
	}
}
