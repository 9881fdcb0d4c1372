/*
 * Base screen for starting a trial search. It binds an AbsTrialFilterLayout to a
 * TrialFilterViewModel held in a field and hands search clicks to a Delegate supplied by the
 * subclass. The model and the mode survive a rebuilt view because each is created only when null,
 * and the mode listener updates the field whenever the layout switches mode.
 */
package com.obrivik.java.android.app.base.screens.findtrials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obrivik.java.android.app.base.BasicFragment;
import com.obrivik.java.android.app.base.BasicFragmentActivity;
import com.obrivik.java.android.app.base.widgets.AbsTrialFilterLayout;
import com.obrivik.java.android.app.models.TrialFilterViewModel;

public abstract class BasicFindTrialsFragment extends BasicFragment {

    public interface Delegate {
        /**
         * valid is true exactly when the filter has a cancer selected; the implementer decides
         * whether to search or to warn.
         */
        void onSearchButtonClick(boolean valid);
    }

    protected TrialFilterViewModel trialFilterViewModel;
    protected AbsTrialFilterLayout.Mode trialFilterMode;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int titleResourceId, int titleIconResourceId, int viewResourceId) {
        return onCreateView(inflater, container, savedInstanceState, titleResourceId, titleIconResourceId, viewResourceId, 0, 0, null);
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int titleResourceId, int titleIconResourceId, int viewResourceId, int trialFilterLayoutResourceId, int searchButtonResourceId, final Delegate delegate) {

        View view = super.onCreateView(inflater, container, savedInstanceState, titleResourceId, titleIconResourceId, viewResourceId);

        if (trialFilterViewModel == null) {
            trialFilterViewModel = new TrialFilterViewModel();
        }

        if (trialFilterMode == null) {
            trialFilterMode = AbsTrialFilterLayout.Mode.FULL;
        }

        AbsTrialFilterLayout trialFilterLayout = (AbsTrialFilterLayout) view.findViewById(trialFilterLayoutResourceId);
        trialFilterLayout.init((BasicFragmentActivity) getActivity(), trialFilterViewModel, trialFilterMode);
        trialFilterLayout.setOnChangeModeListener(new AbsTrialFilterLayout.OnChangeModeListener() {
            @Override
            public void onChangeMode(AbsTrialFilterLayout.Mode mode) {
                // Keeps the chosen mode so that a recreated view opens the layout in it rather
                // than in FULL.
                trialFilterMode = mode;
            }
        });

        Button searchButton = view.findViewById(searchButtonResourceId);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No search runs here; the click only reports validity, so a filter without a
                // cancer still reaches the delegate, with false.
                delegate.onSearchButtonClick(trialFilterViewModel.getCancer() != null);
            }
        });

        return view;
    }
}
