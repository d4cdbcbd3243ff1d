/*
 * Adapter for Cast session events: each SessionManagerListener<CastSession> method declared here
 * has an empty body, so subclasses override only what they need. Any listener method not declared
 * here, such as onSessionStarted, must be implemented by a concrete subclass, and being abstract
 * the class is only used through one.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

public abstract class CastSessionListener implements SessionManagerListener<CastSession> {
    @Override
    public void onSessionEnding(CastSession castSession) {
    }

    @Override
    public void onSessionResuming(CastSession castSession, String str) {
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int i) {
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
    }

    @Override
    public void onSessionEnded(CastSession castSession, int i) {
    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean z) {
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int i) {
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int i) {
    }
}
