package com.obrivik.java.domain.models;

/**
 * An audience (pathway) of resources, as an id and a name.
 */
public class Audience {

    private int audienceID;
    private String audienceName;

    public int getAudienceID() {
        return audienceID;
    }

    public String getAudienceName() {
        return audienceName;
    }
}
