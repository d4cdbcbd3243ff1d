package com.bitmovin.player.drm2;

import android.os.Looper;

import da.d0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps a manager and records every session it hands out, so they can all be released together.
 * Preacquisition is never forwarded to the wrapped manager.
 */
public final class CachedDrmSessionManager implements ia.k_2 {

    private final ia.b_2 manager;

    private final List<ia.e_2> sessions = new ArrayList();

    public CachedDrmSessionManager(ia.b_2 manager) {
        o6.a_2.e(manager, "manager");
        this.manager = manager;
    }

    /**
     * Tracked sessions are released and forgotten before the wrapped manager itself is released.
     */
    public final void releaseSessions() {
        Iterator<ia.e_2> it = this.sessions.iterator();
        while (it.hasNext()) {
            it.next().a(null);
        }
        this.sessions.clear();
        release();
    }

    @Override
    public ia.e_2 acquireSession(Looper looper, ia.i_2.a_2 eventDispatcher, d0_2 format) {
        o6.a_2.e(looper, "playbackLooper");
        o6.a_2.e(format, "format");
        ia.e_2 session = this.manager.acquireSession(looper, eventDispatcher, format);
        // A null session is returned as is and never tracked.
        if (session == null) {
            return null;
        }
        session.c(eventDispatcher);
        this.sessions.add(session);
        return session;
    }

    @Override
    public ia.k_2.b_2 preacquireSession(Looper looper, ia.i_2.a_2 eventDispatcher, d0_2 format) {
        return ia.k_2.b_2.e0;
    }

    @Override
    public void prepare() {
        this.manager.prepare();
    }

    @Override
    public void release() {
        this.manager.release();
    }

    @Override
    public int getCryptoType(d0_2 format) {
        o6.a_2.e(format, "p0");
        return this.manager.getCryptoType(format);
    }
}
