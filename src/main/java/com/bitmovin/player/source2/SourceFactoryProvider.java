package com.bitmovin.player.source2;

import com.bitmovin.player.buffer.ReadinessAwaiter;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source.SourceLifecycleListener;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.track.MediaTrackTranslator;
import com.bitmovin.player.track.TrackSelectionListener;

import he.a_2;

/**
 * Provider that builds a new MediaSourceStateAggregator on every get call. All eight dependencies
 * are resolved from their own providers at that moment.
 */
public final class SourceFactoryProvider implements a_2 {
    private final a_2<String> stringProvider;
    private final a_2<MainScopeProvider> mediaSourceProvider;
    private final a_2<SourceStore2> playerConfigProvider;
    private final a_2<Player2> audioProvider;
    private final a_2<SourceLifecycleListener> downloadProvider;
    private final a_2<TrackSelectionListener> drmProvider;
    private final a_2<ReadinessAwaiter> sourceProvider;
    private final a_2<MediaTrackTranslator> eventProvider;

    public SourceFactoryProvider(a_2<String> stringProvider, a_2<MainScopeProvider> mediaSourceProvider, a_2<SourceStore2> playerConfigProvider, a_2<Player2> audioProvider, a_2<SourceLifecycleListener> downloadProvider, a_2<TrackSelectionListener> drmProvider, a_2<ReadinessAwaiter> sourceProvider, a_2<MediaTrackTranslator> eventProvider) {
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
        return newInstance((String) this.stringProvider.get(), (MainScopeProvider) this.mediaSourceProvider.get(), (SourceStore2) this.playerConfigProvider.get(), (Player2) this.audioProvider.get(), (SourceLifecycleListener) this.downloadProvider.get(), (TrackSelectionListener) this.drmProvider.get(), (ReadinessAwaiter) this.sourceProvider.get(), (MediaTrackTranslator) this.eventProvider.get());
    }

    /**
     * Static factory, equivalent to calling the constructor.
     */
    public static SourceFactoryProvider create(a_2<String> stringProvider, a_2<MainScopeProvider> mediaSourceProvider, a_2<SourceStore2> playerConfigProvider, a_2<Player2> audioProvider, a_2<SourceLifecycleListener> downloadProvider, a_2<TrackSelectionListener> drmProvider, a_2<ReadinessAwaiter> sourceProvider, a_2<MediaTrackTranslator> eventProvider) {
        return new SourceFactoryProvider(stringProvider, mediaSourceProvider, playerConfigProvider, audioProvider, downloadProvider, drmProvider, sourceProvider, eventProvider);
    }

    /**
     * Builds an aggregator from values already resolved, bypassing the providers. The arguments
     * pass straight through in order.
     */
    public static MediaSourceStateAggregator newInstance(String adaptationSetWorker, MainScopeProvider mainScopeProvider, SourceStore2 intrinsicChunkDurationUs, Player2 player, SourceLifecycleListener mediaSourceManager, TrackSelectionListener drmEvent, ReadinessAwaiter drmEventForwarder, MediaTrackTranslator trackEventForwarder) {
        return new MediaSourceStateAggregator(adaptationSetWorker, mainScopeProvider, intrinsicChunkDurationUs, player, mediaSourceManager, drmEvent, drmEventForwarder, trackEventForwarder);
    }
}
