package com.google.android.gms.cast.tv;

import com.google.android.gms.cast.CredentialsData;

/**
 * Stand-in (play-services-cast-tv): the request with which a sender launched this receiver.
 */
public class CastLaunchRequest {
    private final CredentialsData credentialsData;

    public CastLaunchRequest(CredentialsData credentialsData) {
        this.credentialsData = credentialsData;
    }

    public CredentialsData getCredentialsData() {
        return credentialsData;
    }
}
