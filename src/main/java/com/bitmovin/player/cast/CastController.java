/*
 * Drives the receiver's media queue through the current cast session. loadPlaylist replaces the
 * queue through the cast media loader, while insertQueueItem and removeQueueItem change single
 * entries through the session's RemoteMediaClient. Each operation first looks up the current
 * session from the CastContext and returns without effect when there is none. loadPlaylist fills
 * any missing arguments from the player config and from the source provider's next source. Removal
 * relies on castSourcesMapper to turn a Source into a receiver queue item id.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceOptions;
import com.bitmovin.player.api.source.TimelineReferencePoint;
import com.bitmovin.player.core.PlayerCreationKt;
import com.bitmovin.player.core2.AppModule;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * 캐스트 리시버의 미디어 큐를 로드하고, 큐 아이템을 삽입하거나 제거합니다.
 */
public final class CastController implements Disposable {

    public CastController(
            PlayerConfig playerConfig,
            AppModule dependencyCreator,
            SourceProvider sourceProvider,
            CastContext castContext,
            CastMediaLoader castMediaLoader,
            CastController2 castSourcesMapper
    ) {
        this.playerConfig = playerConfig;
        this.dependencyCreator = dependencyCreator;
        this.sourceProvider = sourceProvider;
        this.castContext = castContext;
        this.castMediaLoader = castMediaLoader;
        this.castSourcesMapper = castSourcesMapper;
    }

    private final PlayerConfig playerConfig;
    private final AppModule dependencyCreator;
    private final SourceProvider sourceProvider;
    private final CastContext castContext;
    private final CastMediaLoader castMediaLoader;
    /**
     * Only removeQueueItem uses this mapper; dependencyCreator is used only by insertQueueItem,
     * and sourceProvider only by loadPlaylist.
     */
    private final CastController2 castSourcesMapper;

    // mask에서 비트가 설정된 인자는 기본값(null 또는 false)으로 대체됩니다.
    public static void loadPlaylist$default(
            CastController castController,
            PlaylistConfig playlistConfig,
            double time,
            Boolean shouldAutoplay,
            Integer startIndex,
            Double startOffset,
            boolean queuePositionChanged,
            int mask,
            Object handler
    ) {
        // Bits 4, 8, 0x10 and 0x20 stand for shouldAutoplay, startIndex, startOffset and
        // queuePositionChanged. Bits 1 and 2 are not tested, so playlistConfig and time are always
        // passed through. For example, mask 0x0C passes null for shouldAutoplay and startIndex,
        // and loadPlaylist then fills both from the config and the current source.
        castController.loadPlaylist(
                playlistConfig,
                time,
                (mask & 4) != 0 ? null : shouldAutoplay,
                (mask & 8) != 0 ? null : startIndex,
                (mask & 0x10) != 0 ? null : startOffset,
                (mask & 0x20) != 0 ? false : queuePositionChanged
        );
    }

    public final void loadPlaylist(
            PlaylistConfig playlistConfig,
            double time,
            Boolean shouldAutoplay,
            Integer startIndex,
            Double startOffset,
            boolean queuePositionChanged
    ) {
        // The next source is read before the session check because it is the reference for the
        // default start index and start offset.
        Source currentSource = sourceProvider.getNextSource();
        CastSession castSession = CastContextKt.getCurrentSession(castContext);

        if (castSession == null) {
            return;
        }

        SourceConfig currentConfig = currentSource != null ? currentSource.getConfig() : null;
        SourceOptions currentOptions = currentConfig != null ? currentConfig.getOptions() : null;

        // Explicit arguments take priority. Otherwise autoplay comes from the playback config, and
        // the start index is the current source's position in the playlist, with -1 (not found)
        // raised to 0 by Math.max. The start offset comes from the current source's options
        // through getStartOffsetIfStart and stays null when there is no source, config or options.
        // Example: for playlist [A, B] with current source B and no startIndex, the queue starts
        // at 1; with a current source outside the list, it starts at 0.
        castMediaLoader.loadMediaQueue(
                castSession,
                PlayerCreationKt.toSourceList(playlistConfig),
                playerConfig.getRemoteControlConfig(),
                shouldAutoplay != null ? shouldAutoplay : playerConfig.getPlaybackConfig().isAutoplayEnabled(),
                time,
                startIndex != null ? startIndex : Math.max(0, playlistConfig.getSources().indexOf(currentSource)),
                startOffset != null ? startOffset : (currentOptions != null ? StartOffsetKt.getStartOffsetIfStart(currentOptions) : null),
                queuePositionChanged
        );
    }

    public final void insertQueueItem(PlayerSource playerSource, int eventTime) {
        MediaInfo media;
        MediaQueueItem item;
        int insertBefore;
        RemoteMediaClient remoteMediaClient;
        // With no session, or a session with no RemoteMediaClient, the method returns before
        // building anything.
        CastSession currentSession = CastContextKt.getCurrentSession(castContext);

        if (currentSession == null) {
            remoteMediaClient = null;
        } else {
            remoteMediaClient = currentSession.getRemoteMediaClient();
        }
        RemoteMediaClient client2 = remoteMediaClient;
        if (client2 == null) {
            return;
        }

        // The source config is turned into a cast source using the remote control config, then
        // built as a V3 MediaInfo with 0.0 and TimelineReferencePoint.Start.
        media = this.dependencyCreator.createCastSource(
                playerSource.getConfig(),
                this.playerConfig.getRemoteControlConfig()
        ).buildMediaInfo(CastVersion.V3, 0.0, TimelineReferencePoint.Start);

        item = new MediaQueueItem.Builder(media).build();
        // eventTime is used as an index into the receiver queue, and the id of the item at that
        // index becomes the insert-before id, so the new item takes that position. An index out of
        // range gives the invalid item id, which makes the receiver append at the end.
        insertBefore = client2.getMediaQueue().itemIdAtIndex(eventTime);
        client2.queueInsertItems(new MediaQueueItem[]{item}, insertBefore, CastQueueKt.createEventForwardingJson());
    }

    public final void removeQueueItem(Source source) {
        RemoteMediaClient remoteMediaClient;
        CastSession currentSession = CastContextKt.getCurrentSession(castContext);
        if (currentSession == null) {
            remoteMediaClient = null;
        } else {
            remoteMediaClient = currentSession.getRemoteMediaClient();
        }
        RemoteMediaClient client = remoteMediaClient;
        Integer itemId;
        if (client == null) {
            return;
        }

        // When the mapper has no id for the source, no removal request is sent.
        itemId = castSourcesMapper.getQueueItemId(source);
        if (itemId == null) {
            return;
        }

        client.queueRemoveItem(itemId, CastQueueKt.createEventForwardingJson());
    }

    @Override
    public void dispose() {
        castMediaLoader.initialize();
    }
}
