/*
 * Assembles a DefaultThumbnailService from a String id, the main scope provider, the source store,
 * a source provider, the player, a video source holder, a DeficiencyService2, a thumbnail track
 * store, the WebVTT and image playlist parsers and a header provider. The constructor and create
 * only keep the providers. get() resolves them and forwards the values to newInstance, which calls
 * the service constructor with the same positional order.
 */
package com.bitmovin.player.thumbnail4;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.HeaderProvider;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.core2.VideoSourceHolder;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.thumbnail.ImageMediaPlaylistParser;
import com.bitmovin.player.thumbnail2.WebVttThumbnailTrackParser;
import javax.inject.Provider;

/**
 * Builds a DefaultThumbnailService from eleven injected sources. Each get() call resolves them all
 * and returns a new service, so this factory never hands out a shared service.
 */
public final class DefaultThumbnailServiceFactory implements Provider<DefaultThumbnailService> {
    /**
     * Fields are declared in a different order from the constructor parameters. Only the
     * constructor and get() fix positions, so reordering these declarations changes nothing.
     */
    private final Provider<Player2> analyticsProvider;
    private final Provider<DeficiencyService2> adapterProvider;
    /**
     * Holds the ImageMediaPlaylistParser, which goes tenth to the service, despite the player
     * name.
     */
    private final Provider<ImageMediaPlaylistParser> playerProvider;
    private final Provider<SourceStore2> sessionProvider;
    private final Provider<ThumbnailTrackStore> trackStoreProvider;
    /**
     * Supplies the String passed first to the service as its id. The factory hands it on without
     * checking it.
     */
    private final Provider<String> stringProvider;
    private final Provider<MainScopeProvider> sourceProvider;
    /**
     * Holds the WebVttThumbnailTrackParser, the ninth argument.
     */
    private final Provider<WebVttThumbnailTrackParser> thumbnailCacheProvider;
    /**
     * Holds the SourceProvider, the fourth argument. The MainScopeProvider sits in the field named
     * sourceProvider.
     */
    private final Provider<SourceProvider> settingsProvider;
    private final Provider<VideoSourceHolder> eventsProvider;
    private final Provider<HeaderProvider> requestProvider;

    /**
     * Parameters come in the service's constructor order, starting with the String id. Match
     * fields by their declared type, not their names, when rewiring.
     */
    public DefaultThumbnailServiceFactory(Provider<String> stringProvider, Provider<MainScopeProvider> sourceProvider, Provider<SourceStore2> sessionProvider, Provider<SourceProvider> settingsProvider, Provider<Player2> analyticsProvider, Provider<VideoSourceHolder> eventsProvider, Provider<DeficiencyService2> adapterProvider, Provider<ThumbnailTrackStore> trackStoreProvider, Provider<WebVttThumbnailTrackParser> thumbnailCacheProvider, Provider<ImageMediaPlaylistParser> playerProvider, Provider<HeaderProvider> requestProvider) {
        // The constructor only stores the providers. None of their get() methods run until this
        // factory's get() is called.
        this.stringProvider = stringProvider;
        this.sourceProvider = sourceProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventsProvider = eventsProvider;
        this.adapterProvider = adapterProvider;
        this.trackStoreProvider = trackStoreProvider;
        this.thumbnailCacheProvider = thumbnailCacheProvider;
        this.playerProvider = playerProvider;
        this.requestProvider = requestProvider;
    }

    /**
     * Static counterpart of the constructor, with the same parameter order.
     */
    public static DefaultThumbnailServiceFactory create(Provider<String> stringProvider, Provider<MainScopeProvider> sourceProvider, Provider<SourceStore2> sessionProvider, Provider<SourceProvider> settingsProvider, Provider<Player2> analyticsProvider, Provider<VideoSourceHolder> eventsProvider, Provider<DeficiencyService2> adapterProvider, Provider<ThumbnailTrackStore> trackStoreProvider, Provider<WebVttThumbnailTrackParser> thumbnailCacheProvider, Provider<ImageMediaPlaylistParser> playerProvider, Provider<HeaderProvider> requestProvider) {
        return new DefaultThumbnailServiceFactory(stringProvider, sourceProvider, sessionProvider, settingsProvider, analyticsProvider, eventsProvider, adapterProvider, trackStoreProvider, thumbnailCacheProvider, playerProvider, requestProvider);
    }

    /**
     * The argument order here is the order DefaultThumbnailService expects, so reordering one side
     * requires reordering the other.
     */
    public static DefaultThumbnailService newInstance(String id, MainScopeProvider mainScopeProvider, SourceStore2 sourceStore2, SourceProvider sourceProvider, Player2 player2, VideoSourceHolder videoSourceHolder, DeficiencyService2 deficiencyService2, ThumbnailTrackStore thumbnailTrackStore, WebVttThumbnailTrackParser webVttThumbnailTrackParser, ImageMediaPlaylistParser imageMediaPlaylistParser, HeaderProvider headerProvider) {
        // Callers that already hold the eleven values can use newInstance directly, without any
        // providers.
        return new DefaultThumbnailService(id, mainScopeProvider, sourceStore2, sourceProvider, player2, videoSourceHolder, deficiencyService2, thumbnailTrackStore, webVttThumbnailTrackParser, imageMediaPlaylistParser, headerProvider);
    }

    /**
     * Values are not cached between calls, so two services share a dependency only if its provider
     * returns the same object twice.
     */
    @Override
    public DefaultThumbnailService get() {
        // Each source's get() is called exactly once per service, in constructor order.
        return newInstance(this.stringProvider.get(), this.sourceProvider.get(), this.sessionProvider.get(), this.settingsProvider.get(), this.analyticsProvider.get(), this.eventsProvider.get(), this.adapterProvider.get(), this.trackStoreProvider.get(), this.thumbnailCacheProvider.get(), this.playerProvider.get(), this.requestProvider.get());
    }
}
