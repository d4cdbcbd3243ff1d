/*
 * Stores the id and user agent, and wraps the credentials in a new launch request.
 */
package com.google.android.gms.cast.tv;

import com.google.android.gms.cast.CredentialsData;

/**
 * Stand-in (play-services-cast-tv): a connected sender device.
 */
public class SenderInfo {
    private final String senderId;
    private final String userAgent;
    private final CastLaunchRequest castLaunchRequest;

    public SenderInfo(String senderId, String userAgent, CredentialsData credentialsData) {
        this.senderId = senderId;
        this.userAgent = userAgent;
        this.castLaunchRequest = new CastLaunchRequest(credentialsData);
    }

    public String getSenderId() {
        return senderId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public CastLaunchRequest getCastLaunchRequest() {
        return castLaunchRequest;
    }
}
