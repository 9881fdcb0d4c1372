package com.obrivik.java.client;

import org.joda.time.DateTime;

/**
 * The token endpoint's answer. The expiration time is the moment of receipt plus expires_in
 * seconds.
 */
public class AuthDTO {

    // region Fields

    private String access_token;
    private String refresh_token;
    private long expires_in;
    private transient DateTime _receivedTime;

    // endregion

    // region Ctor

    public AuthDTO() {
        _receivedTime = DateTime.now();
    }

    // endregion

    // region Getters/Setters

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public DateTime getExpiration_time() {
        return _receivedTime.plusSeconds((int) expires_in);
    }

    // endregion

}
