/*
 * Runs an event search for the filter through the events web service and caches the answer as an
 * EventsResultViewModel. onStartLoading delivers the cache if it is filled, and otherwise calls
 * forceLoad, which leads to onForceLoad. onForceLoad converts the filter into a search-criteria
 * DTO and sends the request. The callback wraps each ScheduledEvent as an EventViewModel, or
 * stores the error message, and then delivers. Once an answer has arrived the loader never asks
 * again; EventsResultFragment gets new data only by restarting, which builds a new loader.
 */
package com.obrivik.java.android.ctis.eventsresult;

import android.content.Context;
import android.support.v4.content.Loader;

import com.obrivik.java.android.app.models.EventViewModel;
import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.common.models.EventFilterViewModel;
import com.obrivik.java.android.ctis.nosql.models.converters.EventFilterViewModelToDTOConverter;
import com.obrivik.java.client.EventSearchCriteriaDTO;
import com.obrivik.java.client.ResourcesEventsServiceClient;
import com.obrivik.java.client.WebServiceClientCallback;
import com.obrivik.java.client.WebServiceClientException;
import com.obrivik.java.domain.models.ScheduledEvent;

import java.util.ArrayList;
import java.util.List;

public class EventsResultLoader extends Loader<EventsResultViewModel>
{
    private ResourcesEventsServiceClient mClient = new ResourcesEventsServiceClient(
            LillyWebServiceClientConfiguration.Configuration());
    private EventFilterViewModel mEventFilterViewModel;
    private EventsResultViewModel mEventsResultViewModel;

    public EventsResultLoader(Context context, EventFilterViewModel eventFilterViewModel) {
        super(context);
        mEventFilterViewModel = eventFilterViewModel;
    }

    /**
     * EventsResultFragment checks this before a retry so it does not restart a loader whose
     * request is still pending.
     */
    public boolean isLoading()
    {
        return mEventsResultViewModel == null;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // A filled cache is delivered at once, for example when the fragment is recreated; only an
        // empty cache leads to a network request.
        if (mEventsResultViewModel != null)
            deliverResult(mEventsResultViewModel);
        else
            forceLoad();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();

        WebServiceClientCallback<List<ScheduledEvent>> callback = new WebServiceClientCallback<List<ScheduledEvent>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<ScheduledEvent> scheduledEvents) {
                // The order of the service response is kept, so the list shows events in the order
                // the service returned them.
                ArrayList<EventViewModel> items = new ArrayList<EventViewModel>();

                for (ScheduledEvent scheduledEvent : scheduledEvents) {
                    items.add(new EventViewModel(scheduledEvent));
                }

                mEventsResultViewModel = new EventsResultViewModel();
                mEventsResultViewModel.setItems(items);
                deliverResult(mEventsResultViewModel);
            }

            @Override
            public void onException(WebServiceClientException e) {
                // An error result keeps the constructor's empty item list. The adapter checks the
                // error first, so it shows the error row.
                mEventsResultViewModel = new EventsResultViewModel();
                mEventsResultViewModel.setError(e.getLocalizedMessage());
                deliverResult(mEventsResultViewModel);
            }

            @Override
            public void onComplete() {

            }
        };

        // The filter view model is turned into the DTO form that the client's search call takes.
        EventFilterViewModelToDTOConverter converter = new EventFilterViewModelToDTOConverter();
        EventSearchCriteriaDTO eventSearchCriteriaDTO = converter.convert(mEventFilterViewModel);
        mClient.getEvents(eventSearchCriteriaDTO, callback);
    }

    @Override
    protected void onReset() {
        super.onReset();
    }
}
