/*
 * Wraps a DefaultDrmSessionManager so that the sessions it hands out stay open until they are
 * released explicitly. acquireSession takes one extra reference on each session and records it.
 * releaseSessions drops those references, empties the list and then releases the wrapped manager.
 * setPlayer, prepare, release and getCryptoType pass straight through to the wrapped manager,
 * while preacquireSession never preacquires.
 */
package com.bitmovin.player.drm2;

import android.os.Looper;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class CachedDrmSessionManager implements DrmSessionManager {

    private final DefaultDrmSessionManager manager;

    private final List<DrmSession> sessions = new ArrayList();

    public CachedDrmSessionManager(DefaultDrmSessionManager manager) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        this.manager = manager;
    }

    public final void releaseSessions() {
        // Each recorded session gives back the extra reference it got in acquireSession; the null
        // dispatcher means no listener is named for these releases.
        Iterator<DrmSession> it = this.sessions.iterator();
        while (it.hasNext()) {
            it.next().release(null);
        }
        // Clearing before releasing the manager means a second call finds no sessions and releases
        // nothing twice.
        this.sessions.clear();
        // Balances the prepare() that DrmSessionManagerCache.putSessionManager calls before
        // storing this manager.
        release();
    }

    @Override
    public DrmSession acquireSession(DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        Intrinsics.checkNotNullParameter(format, "format");
        DrmSession session = this.manager.acquireSession(eventDispatcher, format);
        if (session == null) {
            return null;
        }
        // The wrapped manager already returns the session with one reference for the caller. This
        // second reference keeps the session open after the caller releases its own, until
        // releaseSessions runs.
        session.acquire(eventDispatcher);
        this.sessions.add(session);
        return session;
    }

    @Override
    public DrmSessionManager.DrmSessionReference preacquireSession(DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
        // Returns the EMPTY reference whatever the format, so no session is started ahead of
        // acquireSession.
        return DrmSessionManager.DrmSessionReference.EMPTY;
    }

    @Override
    public void setPlayer(Looper playbackLooper, PlayerId playerId) {
        this.manager.setPlayer(playbackLooper, playerId);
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
    public int getCryptoType(Format format) {
        Intrinsics.checkNotNullParameter(format, "p0");
        return this.manager.getCryptoType(format);
    }
}
