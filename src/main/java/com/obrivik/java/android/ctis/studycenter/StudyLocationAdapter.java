/*
 * Lays out one study location as a RecyclerView list: a header row describing the site, then
 * grouped contact rows, then a footer with a call button. The constructor builds mContacts once,
 * as role headers each followed by their contacts, and only for partner trials. getItemViewType
 * maps position 0 to the header, positions 1 to mContacts.size() to the mContacts entry at
 * position minus one, and the last position to the footer. Header and footer content is filled
 * while the holder is created, not in onBindViewHolder.
 */
package com.obrivik.java.android.ctis.studycenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.java.android.ctis.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class StudyLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_CONTACT_HEADER = 2;
    private static final int ITEM_VIEW_TYPE_CONTACT = 3;
    private static final int ITEM_VIEW_TYPE_FOOTER = 4;

    private StudyLocationViewModel mStudyLocationViewModel;
    /**
     * Mixed list of ContactsHeader and ContactsValue objects. Each entry sits one position below
     * its adapter position, because the header row comes first. The list stays empty for
     * non-partner trials.
     */
    private ArrayList mContacts = new ArrayList();
    /**
     * Decides which texts the header shows, and whether contacts and the footer text appear at
     * all.
     */
    private boolean mPartnerTrial;
    /**
     * Read once in the constructor. It decides whether phone numbers become links and whether the
     * call button reacts to taps.
     */
    private boolean mHasTelephony;
    private StudyLocationAdapterListener mListener;

    public StudyLocationAdapter (Context context,
                                 StudyLocationViewModel studyLocationViewModel,
                                 boolean partnerTrial,
                                 StudyLocationAdapterListener studyLocationAdapterListener) {
        mStudyLocationViewModel = studyLocationViewModel;
        this.mPartnerTrial = partnerTrial;
        this.mListener = studyLocationAdapterListener;

        PackageManager packageManager = context.getPackageManager();
        mHasTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

        // Add site contacts
        if (mPartnerTrial &&
                studyLocationViewModel != null &&
                studyLocationViewModel.getContacts() != null) {

            // Copies the contacts into an array, so sorting does not reorder the view model's own
            // list.
            StudyLocationContactViewModel[] contacts = new StudyLocationContactViewModel[studyLocationViewModel.getContacts().size()];
            contacts = studyLocationViewModel.getContacts().toArray(contacts);
            // Sorts by role in descending order through compareTo. Contacts with the same role end
            // up next to each other, so one header can go above all of them.
            Arrays.sort(contacts, Collections.<StudyLocationContactViewModel>reverseOrder());

            // Starts empty, so the first contact with a real role name always gets a header.
            String previousRole = "";
            for (StudyLocationContactViewModel contactViewModel : contacts) {
                // Contacts with a null role are dropped: they get no row and no header. For
                // example, roles B, A, A after sorting give header B, contact, header A, contact,
                // contact.
                if (contactViewModel.getRole() != null) {
                    if (!previousRole.equals(contactViewModel.getRole())) {
                        previousRole = contactViewModel.getRole();
                        mContacts.add(new ContactsHeader(contactViewModel.getRole()));
                    }
                    mContacts.add(new ContactsValue(contactViewModel));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;

        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_study_location_details_header, parent, false);
            viewHolder = new HeaderViewHolder(v);
            // The header texts are set once, when the holder is created, and nothing rebinds them.
            // This suits a single header row.
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)viewHolder;
            if (mPartnerTrial) {
                headerViewHolder.mLillyTrialTextView.setVisibility(View.VISIBLE);
                headerViewHolder.mContentTextView.setText("Please contact the study location below and a member of the staff will help determine your eligibility for participation.");
                headerViewHolder.mStudyCenterHeaderTextView.setText("Study Center Contact Information:");
            } else {
                headerViewHolder.mLillyTrialTextView.setVisibility(View.GONE);
                headerViewHolder.mContentTextView.setText("For more information, click below to call the Lilly Oncology Clinical Trial Navigation Service.");
                headerViewHolder.mStudyCenterHeaderTextView.setText("Study Center:");
            }

            // Collects the address parts that are present. Each part becomes one line of the final
            // text.
            ArrayList<String> studyCenterInfo = new ArrayList<>();

            if (mStudyLocationViewModel.getSiteName() != null &&
                    !mStudyLocationViewModel.getSiteName().isEmpty()) {
                studyCenterInfo.add(mStudyLocationViewModel.getSiteName());
            }

            if (mStudyLocationViewModel.getAddress() != null &&
                    !mStudyLocationViewModel.getAddress().isEmpty()) {
                studyCenterInfo.add(mStudyLocationViewModel.getAddress());
            }

            ArrayList<String> cityState = new ArrayList<>();

            if (mStudyLocationViewModel.getCity() != null &&
                    !mStudyLocationViewModel.getCity().isEmpty()) {
                cityState.add(mStudyLocationViewModel.getCity());
            }

            if (mStudyLocationViewModel.getStateCode() != null &&
                    !mStudyLocationViewModel.getStateCode().isEmpty()) {
                cityState.add(mStudyLocationViewModel.getStateCode());
            }

            // City and state are joined with a comma, and the zip code follows after a space. For
            // example, city X, state Y and zip Z give "X, Y Z". With no city and no state, only
            // the zip code remains on that line.
            ArrayList<String> cityStateZip = new ArrayList<>();

            if (cityState.size() > 0) {
                cityStateZip.add(TextUtils.join(", ", cityState));
            }

            if (mStudyLocationViewModel.getZipCode() != null &&
                    !mStudyLocationViewModel.getZipCode().isEmpty()) {
                cityStateZip.add(mStudyLocationViewModel.getZipCode());
            }

            if (cityStateZip.size() > 0) {
                studyCenterInfo.add(TextUtils.join(" ", cityStateZip));
            }
            if (mStudyLocationViewModel.getCountryName() != null &&
                    !mStudyLocationViewModel.getCountryName().isEmpty()) {
                studyCenterInfo.add(mStudyLocationViewModel.getCountryName());
            }

            // The lines are site name, street address, city-state-zip and country, and each one is
            // skipped when it is missing.
            headerViewHolder.mStudyCenterTextView.setText(TextUtils.join("\n", studyCenterInfo));

        } else if (viewType == ITEM_VIEW_TYPE_CONTACT_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_study_location_details_contact_header, parent, false);
            viewHolder = new ContactHeaderViewHolder(v);

        } else if (viewType == ITEM_VIEW_TYPE_CONTACT) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_study_location_details_contact, parent, false);
            viewHolder = new ContactViewHolder(v);

            ContactViewHolder holder = (ContactViewHolder)viewHolder;

            // Without telephony, only email addresses are linked and phone numbers show as plain
            // text.
            if (mHasTelephony) {
                holder.mTextView.setAutoLinkMask(Linkify.PHONE_NUMBERS |
                        Linkify.EMAIL_ADDRESSES);
            } else {
                holder.mTextView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
            }

            holder.mTextView.setLinksClickable(true);

        } else if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_study_location_details_footer, parent, false);

            View contentTextView = v.findViewById(R.id.content_text);
            // The footer's content text is shown only for partner trials.
            contentTextView.setVisibility(mPartnerTrial ?
                    View.VISIBLE :
                    View.GONE);

            if (mHasTelephony) {
                v.findViewById(R.id.call_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onPhone();
                    }
                });
            } else {
                // Without telephony, the button gets no click listener and a fixed background
                // color instead.
                v.findViewById(R.id.call_button).setBackgroundColor(Color.parseColor("#888888"));
            }

            // The footer binds no data, so a plain anonymous ViewHolder is enough.
            viewHolder = new RecyclerView.ViewHolder(v) {};
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactHeaderViewHolder) {
            // Subtracts one because position 0 is the header row and is not in mContacts.
            Object contactObject = mContacts.get(position - 1);
            if (contactObject instanceof ContactsHeader) {
                ContactHeaderViewHolder contactHeaderViewHolder = (ContactHeaderViewHolder) holder;
                ContactsHeader contactsHeader = (ContactsHeader)contactObject;
                contactHeaderViewHolder.mTextView.setText(contactsHeader.mHeader + ":");
            }
        } else if (holder instanceof ContactViewHolder) {
            Object contactObject = mContacts.get(position - 1);
            if (contactObject instanceof ContactsValue) {
                ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
                ContactsValue contactsValue = (ContactsValue)contactObject;
                contactViewHolder.mTextView.setText(contactsValue.mContact);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the contact entries plus the header and footer rows. With no contacts, the list
        // is just the header and the footer.
        return mContacts.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int result;

        if (position == 0) {
            result = ITEM_VIEW_TYPE_HEADER;
        } else if (position < mContacts.size() + 1) {
            Object contactObject = mContacts.get(position - 1);
            if (contactObject instanceof ContactsHeader) {
                result = ITEM_VIEW_TYPE_CONTACT_HEADER;
            } else {
                result = ITEM_VIEW_TYPE_CONTACT;
            }
        } else {
            result = ITEM_VIEW_TYPE_FOOTER;
        }

        return result;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mLillyTrialTextView;
        private TextView mContentTextView;
        private TextView mStudyCenterHeaderTextView;
        private TextView mStudyCenterTextView;

        public HeaderViewHolder(View v) {
            super(v);
            mLillyTrialTextView = v.findViewById(R.id.lilly_trial);
            mContentTextView = v.findViewById(R.id.content_text);
            mStudyCenterHeaderTextView = v.findViewById(R.id.study_center_header_text);
            mStudyCenterTextView = v.findViewById(R.id.study_center_text);
        }
    }

    private static class ContactHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public ContactHeaderViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.text);
        }
    }

    private static class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public ContactViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.text);
        }
    }

    private static class ContactsHeader {
        private String mHeader;

        public ContactsHeader(String header) {
            this.mHeader = header;
        }
    }

    /**
     * Builds the text for one contact in advance: name, email and phone on separate lines, leaving
     * out any value that is null or empty.
     */
    private static class ContactsValue {
        private String mContact;

        public ContactsValue(StudyLocationContactViewModel contactViewModel) {
            ArrayList<String> values = new ArrayList<>();

            if (contactViewModel.getContactName() != null &&
                    !contactViewModel.getContactName().isEmpty()) {
                values.add(contactViewModel.getContactName());
            }

            if (contactViewModel.getEmail() != null &&
                    !contactViewModel.getEmail().isEmpty()) {
                values.add(contactViewModel.getEmail());
            }

            if (contactViewModel.getPhoneNumber() != null &&
                    !contactViewModel.getPhoneNumber().isEmpty()) {
                values.add(contactViewModel.getPhoneNumber());
            }

            this.mContact = TextUtils.join("\n", values);
        }
    }

    /**
     * Called when the footer's call button is tapped. The listener is attached only on devices
     * with telephony.
     */
    public interface StudyLocationAdapterListener {
        void onPhone();
    }
}
