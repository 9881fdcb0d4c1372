/*
 * Holds one event as a Realm record, a plain set of fields reached only through its getters and
 * setters. Nothing here checks values, so a String that is never set stays null and eventId stays
 * 0.
 */
package com.obrivik.java.android.app.nosql.models;

import io.realm.RealmObject;

/**
 * Locally stored event. eventDate is the event's begin date-time string as the web API gives it.
 */
public class EventRealmObject extends RealmObject {
    /**
     * No primary key is declared, so Realm does not stop two records from sharing the same
     * eventId.
     */
    private int eventId;
    private String eventName;
    private String eventDescription;
    private String eventURL;
    /**
     * Kept as the raw string, not parsed, so any code that sorts or formats by date must parse it
     * first.
     */
    private String eventDate;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getEventURL() {
        return eventURL;
    }

    public void setEventURL(String eventURL) {
        this.eventURL = eventURL;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }
}
