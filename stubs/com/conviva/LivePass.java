// Stand-in for Conviva's old LivePass API (the served Conviva SDK lacks it): only the members this program calls; nothing is sent.
package com.conviva;

import android.content.Context;

import com.conviva.streamerProxies.adobe.PrimeTimeDefaultMediaPlayerProxy;

import java.util.HashMap;
import java.util.Map;

/** Monitoring sessions, one per played video, each bound to the player proxy it watches. */
public class LivePass {
    private static String sCustomerKey;
    private static int sNextSessionId;
    private static final Map<Integer, ConvivaContentInfo> sSessions = new HashMap<Integer, ConvivaContentInfo>();

    public static synchronized void init(String customerKey, Context context) {
        if (customerKey == null || customerKey.isEmpty()) throw new IllegalArgumentException("customer key");
        sCustomerKey = customerKey;
    }

    public static synchronized int createSession(PrimeTimeDefaultMediaPlayerProxy proxy, ConvivaContentInfo contentInfo) {
        if (sCustomerKey == null) throw new IllegalStateException("LivePass.init was not called");
        sSessions.put(++sNextSessionId, contentInfo);
        return sNextSessionId;
    }

    public static synchronized void reportError(int sessionId, String message, int severity) {}

    public static synchronized void cleanupSession(int sessionId) { sSessions.remove(sessionId); }
}
