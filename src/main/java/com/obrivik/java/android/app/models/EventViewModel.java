/*
 * Mutable Parcelable holder for a scheduled event's id, name, description, link and begin
 * date-time text. It can be filled from a ScheduledEvent, field by field through setters after the
 * empty constructor, or from a Parcel. It defines no equals or hashCode, so instances compare by
 * identity. Parcel write and read must stay in the order id, name, description, URL, date.
 */
package com.obrivik.java.android.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrivik.java.domain.models.ScheduledEvent;

public class EventViewModel implements Parcelable {

    private int mEventId;
    private String mEventName;
    private String mEventDescription;
    private String mEventURL;
    private String mEventDate;

    /**
     * Leaves the id at 0 and every string at null until the setters run; writeString accepts null,
     * so such an instance can still be parcelled.
     */
    public EventViewModel(){

    }

    public EventViewModel(ScheduledEvent scheduledEvent){

        mEventId = scheduledEvent.getEventID();
        mEventName = scheduledEvent.getEventName();
        mEventDescription = scheduledEvent.getEventDescription();
        mEventURL = scheduledEvent.getEventURL();
        // Stores the begin date-time exactly as the string the domain model supplies; nothing here
        // parses or checks it.
        mEventDate = scheduledEvent.getBeginDateTime();

    }

    public String getEventDate() {
        return mEventDate;
    }

    public int getEventId() {
        return mEventId;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getEventDescription() {
        return mEventDescription;
    }

    public String getEventURL() {
        return mEventURL;
    }

    /**
     * The setters do no validation; any string, including null, is stored as given.
     */
    public void setEventDate(String eventDate) {
         mEventDate = eventDate;
    }

    public void setEventDescription(String eventDescription) {
        mEventDescription = eventDescription;
    }

    public void setEventId(int eventId) {
        mEventId = eventId;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }

    public void setEventURL(String eventURL) {
        mEventURL = eventURL;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mEventId);
        dest.writeString(mEventName);
        dest.writeString(mEventDescription);
        dest.writeString(mEventURL);
        dest.writeString(mEventDate);
    }

    /**
     * Reads in the same order as writeToParcel: one int followed by four strings.
     */
    private EventViewModel(Parcel in) {
        mEventId = in.readInt();
        mEventName = in.readString();
        mEventDescription = in.readString();
        mEventURL = in.readString();
        mEventDate = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<EventViewModel> CREATOR = new Parcelable.Creator<EventViewModel>() {
        @Override
        public EventViewModel createFromParcel(Parcel source) {
            return new EventViewModel(source);
        }

        @Override
        public EventViewModel[] newArray(int size) {
            return new EventViewModel[size];
        }
    };
}
