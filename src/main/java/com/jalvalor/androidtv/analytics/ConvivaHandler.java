/*
 * Tracks one Conviva LivePass playback session for an Adobe PrimeTime player. Call initialize
 * first, then createMediaPlayerProxy, then createSession. reportError only acts while a session id
 * is held, and clearSession releases both the session and the proxy. Every method does nothing
 * unless LivePass.init succeeded.
 */
package com.jalvalor.androidtv.analytics;

import android.content.Context;
import android.util.Log;

import com.adobe.mediacore.MediaPlayer;
import com.conviva.ConvivaContentInfo;
import com.conviva.LivePass;
import com.conviva.streamerProxies.adobe.PrimeTimeDefaultMediaPlayerProxy;

import java.util.HashMap;
import java.util.Map;

public class ConvivaHandler {
	private static final String LOG_TAG = "ConvivaHandler";

    public static final String CUSTOMER_KEY = "YOUR_CONVIVA_CUSTOMER_KEY";
    
	/**
	 * Marks that no session is open; the session-related methods compare mSessionId against it
	 * before calling LivePass.
	 */
	private static final int INVALID_SESSION_ID = -1;

	public static class SessionParams {
		public String videoId;
		public String videoName;
		public String videoURL;
		public String playerName;
		public String visitorId;
	}

	private int mSessionId = INVALID_SESSION_ID;
	
	private PrimeTimeDefaultMediaPlayerProxy mPrimeTimeDefaultMediaPlayerProxy = null;
	/**
	 * Set only when LivePass.init returns without throwing, and it gates every other method, so a
	 * failed init quietly turns reporting off.
	 */
	private boolean mConvivaInitialized = false;
	
	public void initialize(Context context) {
		try {
		    LivePass.init(CUSTOMER_KEY, context);
			Log.d(LOG_TAG, "::initialize() - Conviva : initWithSettings");
			mConvivaInitialized = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void createMediaPlayerProxy(MediaPlayer primeTimeMediaPlayer) {
		if (mConvivaInitialized) {
			try {
				// Exceptions from the proxy constructor are printed and swallowed, which leaves
				// the field at its previous value.
				mPrimeTimeDefaultMediaPlayerProxy = new PrimeTimeDefaultMediaPlayerProxy(primeTimeMediaPlayer);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public void reportError(String errorString) {
		if(mConvivaInitialized && mSessionId != INVALID_SESSION_ID) {
			// Error severity 1
			LivePass.reportError(mSessionId, errorString, 1);
		}
	}

	public void createSession(SessionParams sessionParams) {
		if (mConvivaInitialized) {			
			// Only one session is tracked, so any open one is closed first. Because the id is
			// reset before createSession, a throw there leaves no stale id behind.
			if (mSessionId != INVALID_SESSION_ID) {
				LivePass.cleanupSession(mSessionId);
				mSessionId = INVALID_SESSION_ID;
			}
			
			Map<String, String> customTags = new HashMap<String, String>();
			// Example: videoId "42" and videoName "Pilot" give "[42] Pilot".
			String videoName = "[" + sessionParams.videoId + "] " + sessionParams.videoName;
			ConvivaContentInfo convivaMetadata = new ConvivaContentInfo(videoName, customTags);
			convivaMetadata.streamUrl = sessionParams.videoURL;
			convivaMetadata.isLive = false;
			convivaMetadata.defaultReportingCdnName = "";
            convivaMetadata.playerName = sessionParams.playerName;
            convivaMetadata.viewerId = sessionParams.visitorId;

			try {
				mSessionId = LivePass.createSession(mPrimeTimeDefaultMediaPlayerProxy, convivaMetadata);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public void clearSession() {
		if (mConvivaInitialized) {
			if(mSessionId != INVALID_SESSION_ID) {
				LivePass.cleanupSession(mSessionId);
				mSessionId = INVALID_SESSION_ID;
			}
			
			// The session is cleaned up before the proxy it was created with.
			if(mPrimeTimeDefaultMediaPlayerProxy != null) {
				mPrimeTimeDefaultMediaPlayerProxy.Cleanup();
				mPrimeTimeDefaultMediaPlayerProxy = null;
			}
		}
	}
}
