package com.obrivik.java.domain.models;

/**
 * An event of the events API. The begin date-time is kept as the string the API sends.
 */
public class ScheduledEvent {

    private int eventID;
    private String eventName;
    private String eventDescription;
    private String eventURL;
    private String beginDateTime;

    public int getEventID() {
        return eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventURL() {
        return eventURL;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }
}
