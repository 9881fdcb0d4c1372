/*
 * Builds a fixed six-item list that alternates headers and clickable rows: positions 0, 2 and 4
 * are headers, and 1, 3 and 5 are rows. Each row forwards its tap to one MoreAdapterListener
 * method. The view type comes from position parity, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder picks titles and handlers by exact position. Because of this, the
 * item count, the parity rule and the position checks must change together.
 */
package com.obrivik.java.android.ctis.more;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrivik.java.android.ctis.R;

/**
 * Adapter showing the event, resource and about links
 */
public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values returned by getItemViewType and compared in onCreateViewHolder.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_ROW = 2;

    /**
     * Receives every row click.
     */
    private MoreAdapterListener mListener;

    public interface MoreAdapterListener {
        void onFindEventsClick();
        void onFindResourcesClick();
        void onAboutClick();
    }

    public MoreAdapter(MoreAdapterListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the two constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_VIEW_TYPE_HEADER) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header,
                    parent, false);

            holder = new HeaderViewHolder(v);


        } else if (viewType == ITEM_VIEW_TYPE_ROW) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item,
                    parent, false);

            holder = new RowViewHolder(v);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Headers are titled by position: 0 is Event Calendar, 2 is Resource Library, and any
        // other header position (only 4) is About.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).mTitleTextView.setText((position == 0)?
                    "Event Calendar" : (position == 2)? "Resource Library" : "About");

        } else if (holder instanceof RowViewHolder) {

            // Each bind replaces the row's click listener, so a recycled holder never keeps the
            // handler from its previous position.
            if (position == 1) {
                ((RowViewHolder) holder).mTitleTextView.setText("Find Events");

                ((RowViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onFindEventsClick();
                    }
                });
            } else if (position == 3) { // find resources
                ((RowViewHolder) holder).mTitleTextView.setText("Find Resources");

                ((RowViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onFindResourcesClick();
                    }
                });
            } else if (position == 5) {
                ((RowViewHolder) holder).mTitleTextView.setText("About the App");

                ((RowViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onAboutClick();
                    }
                });
            }
        }

    }

    /**
     * Fixed at six items, made up of three header and row pairs.
     */
    @Override
    public int getItemCount() {
        return 6;
    }

    /**
     * Parity trace: position 3 gives 3 % 2 = 1, so it is a row; position 4 gives 0, so it is a
     * header.
     */
    @Override
    public int getItemViewType(int position) {
        return (position % 2 == 0)? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ROW;
    }

    /**
     * Both holder types look up the same title_text id within their own layouts.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitleTextView;

        public HeaderViewHolder(View v)
        {
            super(v);
            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
        }
    }

    private static class RowViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitleTextView;

        public RowViewHolder(View v)
        {
            super(v);
            mTitleTextView = (TextView) v.findViewById(R.id.title_text);
        }
    }
}
