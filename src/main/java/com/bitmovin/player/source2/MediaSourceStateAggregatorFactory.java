package com.bitmovin.player.source2;

import com.bitmovin.player.buffer.ReadinessAwaiter;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source.SourceLifecycleListener;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.track.MediaTrackTranslator;
import com.bitmovin.player.track.TrackSelectionListener;
import javax.inject.Provider;


/**
 * Provider that builds a new MediaSourceStateAggregator on every get call. All eight dependencies
 * are resolved from their own providers at that moment.
 */
public final class MediaSourceStateAggregatorFactory implements Provider {
    private final Provider<String> stringProvider;
    private final Provider<MainScopeProvider> mediaSourceProvider;
    private final Provider<SourceStore2> playerConfigProvider;
    private final Provider<Player2> audioProvider;
    private final Provider<SourceLifecycleListener> downloadProvider;
    private final Provider<TrackSelectionListener> drmProvider;
    private final Provider<ReadinessAwaiter> sourceProvider;
    private final Provider<MediaTrackTranslator> eventProvider;

    public MediaSourceStateAggregatorFactory(Provider<String> stringProvider, Provider<MainScopeProvider> mediaSourceProvider, Provider<SourceStore2> playerConfigProvider, Provider<Player2> audioProvider, Provider<SourceLifecycleListener> downloadProvider, Provider<TrackSelectionListener> drmProvider, Provider<ReadinessAwaiter> sourceProvider, Provider<MediaTrackTranslator> eventProvider) {
        this.stringProvider = stringProvider;
        this.mediaSourceProvider = mediaSourceProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.audioProvider = audioProvider;
        this.downloadProvider = downloadProvider;
        this.drmProvider = drmProvider;
        this.sourceProvider = sourceProvider;
        this.eventProvider = eventProvider;
    }

    @Override
    public MediaSourceStateAggregator get() {
        // Nothing is cached: each call queries every provider again. The providers are passed in
        // the same order as the aggregator constructor's parameters, so swapping two of the same
        // type would compile silently.
        return newInstance(this.stringProvider.get(), this.mediaSourceProvider.get(), this.playerConfigProvider.get(), this.audioProvider.get(), this.downloadProvider.get(), this.drmProvider.get(), this.sourceProvider.get(), this.eventProvider.get());
    }

    /**
     * Static factory, equivalent to calling the constructor.
     */
    public static MediaSourceStateAggregatorFactory create(Provider<String> stringProvider, Provider<MainScopeProvider> mediaSourceProvider, Provider<SourceStore2> playerConfigProvider, Provider<Player2> audioProvider, Provider<SourceLifecycleListener> downloadProvider, Provider<TrackSelectionListener> drmProvider, Provider<ReadinessAwaiter> sourceProvider, Provider<MediaTrackTranslator> eventProvider) {
        return new MediaSourceStateAggregatorFactory(stringProvider, mediaSourceProvider, playerConfigProvider, audioProvider, downloadProvider, drmProvider, sourceProvider, eventProvider);
    }

    /**
     * Builds an aggregator from values already resolved, bypassing the providers. The arguments
     * pass straight through in order.
     */
    public static MediaSourceStateAggregator newInstance(String adaptationSetWorker, MainScopeProvider mainScopeProvider, SourceStore2 intrinsicChunkDurationUs, Player2 player, SourceLifecycleListener mediaSourceManager, TrackSelectionListener drmEvent, ReadinessAwaiter drmEventForwarder, MediaTrackTranslator trackEventForwarder) {
        return new MediaSourceStateAggregator(adaptationSetWorker, mainScopeProvider, intrinsicChunkDurationUs, player, mediaSourceManager, drmEvent, drmEventForwarder, trackEventForwarder);
    }
}
