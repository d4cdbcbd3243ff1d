/*
 * Static helpers that look up Cast objects through the context's session manager, returning null
 * when there is nothing to return. getCurrentSession hands back the current session only if it is
 * connected. getRemoteMediaClient skips that connection check and only needs a current session,
 * and getMediaQueue builds on it, so a session that exists but is not connected can still yield a
 * client and a queue.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastContextKt {
    public static final CastSession getCurrentSession(CastContext castContext) {
        CastSession currentCastSession = castContext.getSessionManager().getCurrentCastSession();
        if (currentCastSession == null || !currentCastSession.isConnected()) {
            return null;
        }
        return currentCastSession;
    }

    public static final MediaQueue getMediaQueue(CastContext castContext) {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient(castContext);
        if (remoteMediaClient == null) {
            return null;
        }
        return remoteMediaClient.getMediaQueue();
    }

    public static final RemoteMediaClient getRemoteMediaClient(CastContext castContext) {
        CastSession currentCastSession = castContext.getSessionManager().getCurrentCastSession();
        if (currentCastSession == null) {
            return null;
        }
        return currentCastSession.getRemoteMediaClient();
    }
}
