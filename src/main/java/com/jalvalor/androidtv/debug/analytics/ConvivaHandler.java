/*
 * Wraps the Conviva LivePass SDK to report playback analytics for an Adobe media player, keeping
 * at most one session open at a time. initialize sets a flag that gates every other method, so a
 * failed or skipped init turns all later calls into no-ops. The expected order is
 * createMediaPlayerProxy to wrap the player, createSession to open a session on that proxy,
 * reportError while it is open, then clearSession to close the session and release the proxy. SDK
 * exceptions are caught and printed, not propagated.
 */
package com.jalvalor.androidtv.debug.analytics;

import android.content.Context;
import android.util.Log;

import com.adobe.mediacore.MediaPlayer;
import com.conviva.ConvivaContentInfo;
import com.conviva.LivePass;
import com.conviva.streamerProxies.adobe.PrimeTimeDefaultMediaPlayerProxy;

import java.util.HashMap;
import java.util.Map;

public class ConvivaHandler
{
    public static final String CUSTOMER_KEY = "YOUR_CONVIVA_CUSTOMER_KEY";
    private static final String LOG_TAG = "ConvivaHandler";
    /**
     * Marks "no open session"; reportError, createSession and clearSession compare mSessionId
     * against it.
     */
    private static final int INVALID_SESSION_ID = -1;

    private int mSessionId = INVALID_SESSION_ID;
    private PrimeTimeDefaultMediaPlayerProxy mPrimeTimeDefaultMediaPlayerProxy = null;
    private boolean mConvivaInitialized = false;

    public static class SessionParams
    {
        public String videoId;
        public String videoName;
        public String videoURL;
        public String playerName;
        public String visitorId;
    }

    public void initialize(Context context)
    {
        try
        {
            com.conviva.LivePass.init(CUSTOMER_KEY, context);
            Log.d(LOG_TAG, "::initialize() - Conviva : initWithSettings");
            // Set only if init did not throw, so a failed init leaves every other method doing
            // nothing.
            mConvivaInitialized = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void createMediaPlayerProxy(MediaPlayer mediaPlayer)
    {
        if (mConvivaInitialized)
        {
            try
            {
                mPrimeTimeDefaultMediaPlayerProxy = new PrimeTimeDefaultMediaPlayerProxy(mediaPlayer);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void reportError(String errorDescription)
    {
        // Without an open session the error is silently dropped.
        if (mConvivaInitialized && mSessionId != INVALID_SESSION_ID)
        {
            // severity 1
            com.conviva.LivePass.reportError(mSessionId, errorDescription, 1);
        }
    }

    public void createSession(SessionParams sessionParams)
    {
        if (mConvivaInitialized)
        {
            // Any existing session is cleaned up first, so repeated createSession calls never
            // leave an earlier session open.
            if (mSessionId != INVALID_SESSION_ID)
            {
                com.conviva.LivePass.cleanupSession(mSessionId);
                mSessionId = INVALID_SESSION_ID;
            }
            Map<String, String> tags = new HashMap<String, String>();
            // For example, videoId "123" and videoName "Pilot" give "[123] Pilot"; a null field
            // appears as "null".
            String assetName = "[" + sessionParams.videoId + "] " + sessionParams.videoName;
            ConvivaContentInfo convivaMetadata = new ConvivaContentInfo(assetName, tags);
            convivaMetadata.streamUrl = sessionParams.videoURL;
            // Every session is reported as on-demand, with an empty CDN name.
            convivaMetadata.isLive = false;
            convivaMetadata.defaultReportingCdnName = "";
            convivaMetadata.playerName = sessionParams.playerName;
            convivaMetadata.viewerId = sessionParams.visitorId;

            try
            {
                // If this throws, mSessionId stays INVALID_SESSION_ID from the cleanup above, so
                // reportError ignores later errors.
                mSessionId = com.conviva.LivePass.createSession(mPrimeTimeDefaultMediaPlayerProxy, convivaMetadata);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void clearSession()
    {
        if (mConvivaInitialized)
        {
            if (mSessionId != INVALID_SESSION_ID)
            {
                com.conviva.LivePass.cleanupSession(mSessionId);
                mSessionId = INVALID_SESSION_ID;
            }
            // The proxy is released here, so createMediaPlayerProxy must be called again before
            // the next createSession.
            if (mPrimeTimeDefaultMediaPlayerProxy != null)
            {
                mPrimeTimeDefaultMediaPlayerProxy.Cleanup();               // release reference to player object ...
                mPrimeTimeDefaultMediaPlayerProxy = null;            // reset proxy reference ...
            }
        }
    }
}
