/*
 * Fetches the list of states for the filter's country from the events web service and caches the
 * outcome as an OptionsResultViewModel. onStartLoading checks the cache: if it is empty it
 * triggers onForceLoad, which sends the request, and if it is filled it delivers the cached value
 * again. Success and failure both fill the cache, so once any answer has come back this loader
 * never makes another request.
 */
package com.obrivik.java.android.ctis.eventfilter.state;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.StateViewModel;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.android.ctis.common.models.OptionsResultViewModel;
import com.obrivik.java.client.ResourcesEventsServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.State;

import java.util.ArrayList;
import java.util.List;

public class StateOptionsLoader extends Loader<OptionsResultViewModel>
{
    /**
     * Each loader instance creates its own client from the shared configuration.
     */
    private ResourcesEventsServiceClient mClient = new ResourcesEventsServiceClient(
            LillyWebServiceClientConfiguration.Configuration());
    private EventFilterViewModel mEventFilterViewModel;
    private OptionsResultViewModel mOptionsResultViewModel;

    public StateOptionsLoader(Context context, EventFilterViewModel eventFilterViewModel) {
        super(context);
        mEventFilterViewModel = eventFilterViewModel;
    }

    /**
     * Returns true from construction until the first success or error callback fills the cache.
     */
    public boolean isLoading()
    {
        return mOptionsResultViewModel == null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // First start: the cache is null, so a request is sent. A later start, for example after
        // the screen comes back, finds the cache filled and delivers it at once with no network
        // call.
        if (mOptionsResultViewModel == null) {
            forceLoad();
        }
        else {
            deliverResult(mOptionsResultViewModel);
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        WebServiceClientCallback<List<State>> callback = new WebServiceClientCallback<List<State>>()
        {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<State> states) {
                // Each domain State is wrapped one-to-one in a StateViewModel, which the options
                // adapter can display.
                List<StateViewModel> items = new ArrayList<>();
                for (State state : states)
                {
                    items.add(new StateViewModel(state));
                }

                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.addItems(items);
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException exception) {
                // An error is cached just like a success, so later starts deliver the same error
                // again rather than retrying.
                mOptionsResultViewModel = new OptionsResultViewModel();
                mOptionsResultViewModel.setError(exception.getLocalizedMessage());
                deliverResult(mOptionsResultViewModel);
            }

            @Override
            public void onComplete() {

            }
        };

        // The request depends on the filter's country, so a country must be set before this loader
        // runs.
        mClient.getEventStates(mEventFilterViewModel.getCountry().getCountryCode(), callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

}
