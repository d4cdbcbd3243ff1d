/*
 * Supplies the DRM session manager for one source, identified by its id. When the tweak for using
 * DRM sessions on clear sources is on and the source has no DRM config, it first tries to borrow
 * the manager of the source that comes just before this one in the playback store's list of source
 * ids. Otherwise, or when nothing can be borrowed, it asks the injected DRM provider for the
 * source's own manager. Both getter methods return the same result.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class DefaultDrmSessionProvider implements DrmSessionManagerProvider {

    /**
     * Id of the source this provider serves; it is looked up in sourceProvider on each call, not
     * once at construction.
     */
    private final String sourceId;
    private final PlayerConfig playerConfig;
    private final com.bitmovin.player.source3.PlaybackStore playbackSessionStore;
    private final SourceProvider sourceProvider;
    private final com.bitmovin.player.drm2.DrmSessionManagerProvider drmSessionManagerProvider;

    public DefaultDrmSessionProvider(String sourceId, PlayerConfig playerConfig, com.bitmovin.player.source3.PlaybackStore playbackSessionStore, SourceProvider sourceProvider, com.bitmovin.player.drm2.DrmSessionManagerProvider drmSessionManagerProvider) {
        this.sourceId = sourceId;
        this.playerConfig = playerConfig;
        this.playbackSessionStore = playbackSessionStore;
        this.sourceProvider = sourceProvider;
        this.drmSessionManagerProvider = drmSessionManagerProvider;
    }

    /**
     * The fallback is invoked only when the tweak is enabled and the source's config has no DRM
     * config; in every other case it is never run. A null from the fallback also falls through to
     * drmSessionManagerProvider, so that provider answers for DRM sources, for clear sources with
     * the tweak off, and for clear sources whose predecessor yields nothing.
     */
    private final DrmSessionManager resolveSession(PlayerSource source, Function0<? extends DrmSessionManager> fallback) {
        DrmSessionManager drmSessionManager;
        if (this.playerConfig.getTweaksConfig().getUseDrmSessionForClearSources() && source.getConfig().getDrmConfig() == null) {
            drmSessionManager = fallback.invoke();
        } else {
            drmSessionManager = null;
        }
        return drmSessionManager == null ? this.drmSessionManagerProvider.getDrmSessionManager(source) : drmSessionManager;
    }

    @Override // com.bitmovin.player.source2.DrmSessionProvider
    public DrmSessionManager get(MediaItem mediaItem) {
        // The media item is not consulted; the answer depends only on sourceId and the current
        // store and config state.
        return getDrmSessionManager();
    }

    @Override // com.bitmovin.player.source2.DrmSessionProvider
    public DrmSessionManager getDrmSessionManager() {
        // For clear sources, reuses the DRM session manager of the source right before this one.
        return resolveSession(this.sourceProvider.getSourceById(this.sourceId), () -> {
            // The ids are read from the store on every call, so the predecessor follows the
            // current playlist order.
            Iterable<String> sourceIds = (Iterable<String>) this.playbackSessionStore.getState().getSourceIds().getValue();
            Iterator<String> iterator = sourceIds.iterator();
            List<String> previousIds = new ArrayList<>();
            if (iterator.hasNext()) {
                String previous = iterator.next();
                while (iterator.hasNext()) {
                    String current = iterator.next();
                    // Each id after the first adds one entry: the id before it if this id is
                    // sourceId, otherwise null. For ids [a, b, c] and sourceId c, previousIds
                    // becomes [null, b]. The first id never adds an entry, so a source at the
                    // front has no predecessor.
                    previousIds.add(Objects.equals(current, this.sourceId) ? previous : null);
                    previous = current;
                }
            }
            String previousSourceId = null;
            // The first non-null entry wins, so if sourceId occurs more than once, the predecessor
            // of its earliest occurrence is used.
            for (String id : previousIds) {
                if (id != null) {
                    previousSourceId = id;
                    break;
                }
            }
            DrmSessionManager drmSessionManager = null;
            if (previousSourceId != null) {
                DrmSessionManagerProvider drmSessionProvider = this.sourceProvider.getSourceById(previousSourceId).getDrmSessionManagerProvider();
                // A predecessor without a provider leaves the result null, which sends
                // resolveSession to the injected provider.
                if (drmSessionProvider != null) {
                    drmSessionManager = drmSessionProvider.getDrmSessionManager();
                }
            }
            return drmSessionManager;
        });
    }
}
