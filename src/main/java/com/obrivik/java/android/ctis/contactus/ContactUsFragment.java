/*
 * Shows a contact screen with an email button and a call button, optionally tied to one trial
 * passed in as a Parcelable argument. The trial-aware factory puts the trial in the arguments
 * bundle, and onCreate reads it back from there, so it is restored when the fragment is recreated.
 * onActivityCreated wires the buttons once the view and activity exist. Email sends an analytics
 * event and then opens a mail chooser. The call button opens the dialer only on devices that
 * report telephony support.
 */
package com.obrivik.java.android.ctis.contactus;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.android.ctis.common.alert.AlertDialogBuilder;
import com.obrivik.java.client.AnalyticsActionsTypes;
import com.obrivik.java.client.AnalyticsParamsDTO;
import com.obrivik.java.client.WebServiceClientV2_1;

public class ContactUsFragment extends Fragment {
  /**
   * Key shared by the factory that stores the trial and by onCreate, which reads it back.
   */
  private final static String BUNDLE_KEY_TRIAL = "trial";

  /**
   * Stays null when the fragment was built without a trial; it then drives both the analytics
   * trial id and the mail subject suffix.
   */
  private TrialViewModel mTrialViewModel;

  public ContactUsFragment() {
    // Required empty public constructor
  }

  /**
   * No arguments are set, so onCreate leaves mTrialViewModel null and the mail subject has no
   * trial suffix.
   */
  public static ContactUsFragment newInstance() {
    ContactUsFragment fragment = new ContactUsFragment();

    return fragment;
  }

  public static ContactUsFragment newInstance(TrialViewModel trialViewModel) {
    ContactUsFragment fragment = new ContactUsFragment();

    Bundle args = new Bundle();
    args.putParcelable(BUNDLE_KEY_TRIAL, trialViewModel);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are null when the no-argument factory was used, so this guard keeps getParcelable
    // from being called on null.
    if (getArguments() != null) {
      mTrialViewModel = getArguments().getParcelable(BUNDLE_KEY_TRIAL);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_contact_us, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    getActivity().setTitle("Contact Us");

    // getView is non-null here because onCreateView has already returned the inflated layout
    // before this callback runs.
    View mailButton = getView().findViewById(R.id.mail_button);
    mailButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // Analytics is sent before the mail intent, so a failure there also keeps the mail from
        // opening. Any exception, including no app handling ACTION_SEND, shows
        // DIALOG_UNABLE_TO_EMAIL instead.
        try {
          // A new client is built on each click from the shared configuration.
          WebServiceClientV2_1 client = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());

          AnalyticsParamsDTO analyticsParamsDTO = new AnalyticsParamsDTO();
          analyticsParamsDTO.setAction(AnalyticsActionsTypes.CONTACT_US);

          if ((mTrialViewModel != null)) {
            // String concatenation converts the numeric trial id; an id of 42 becomes "42".
            // Without a trial, no trial id is set on the event.
            analyticsParamsDTO.setTrialId("" + mTrialViewModel.getTrialID());
          }

          client.sendAnalytics(analyticsParamsDTO);

          Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

          //Set Type so the email client starts up
          emailIntent.setType("message/rfc822");

          //Set address
          emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"trials@contact.example"});

          //Set subject
          if (mTrialViewModel == null) {
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Example Trial App: Clinical Trial Inquiry");
          } else {
            // With a trial, its NCT id is appended after " - ", so one trial gives the generic
            // subject followed by " - " and that id.
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Example Trial App: Clinical Trial Inquiry - " + mTrialViewModel.getNCTId());
          }

          //Send to email client to pick an email app
          startActivity(emailIntent);
        } catch (Exception e) {
          // The alert is built from the hosting activity, so it appears over the current screen.
          AlertDialogBuilder.from(getActivity()).show(AlertDialogBuilder.DIALOG_UNABLE_TO_EMAIL);
        }
      }
    });

    View callButton = getView().findViewById(R.id.call_button);
    // The feature check runs once when the view is set up, not on each tap.
    PackageManager pm = getActivity().getPackageManager();
    if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
      callButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // ACTION_DIAL only opens the dialer with the number filled in and does not place the
          // call, so the user still confirms.
          Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:(555)5550100"));
          startActivity (callIntent);
        }
      });
    } else {
      // No click listener is attached on devices without telephony, so taps do nothing; the grey
      // background marks the button as unavailable.
      callButton.setBackgroundColor(Color.parseColor("#888888"));
    }
  }
}
