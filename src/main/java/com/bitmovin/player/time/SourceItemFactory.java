package com.bitmovin.player.time;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.source3.SourceStore2;

/**
 * Provider that builds a new StoreTimelineListener on each get() from the three providers' current
 * values.
 */
public final class SourceItemFactory implements he.a_2<com.bitmovin.player.time.StoreTimelineListener> {

    private final he.a_2<Player2> cacheProvider;
    private final he.a_2<SourceStore2> configProvider;
    private final he.a_2<String> sourceIdProvider;
    public SourceItemFactory(he.a_2<String> sourceIdProvider, he.a_2<SourceStore2> configProvider, he.a_2<Player2> cacheProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public com.bitmovin.player.time.StoreTimelineListener get() {
        return newInstance(sourceIdProvider.get(), configProvider.get(), cacheProvider.get());
    }

    public static SourceItemFactory create(he.a_2<String> sourceIdProvider, he.a_2<SourceStore2> configProvider, he.a_2<Player2> cacheProvider) {
        return new SourceItemFactory(sourceIdProvider, configProvider, cacheProvider);
    }

    /**
     * Arguments are passed positionally, so their order must match the StoreTimelineListener
     * constructor.
     */
    public static StoreTimelineListener newInstance(String str, SourceStore2 sourceStore, Player2 player2) {
        return new StoreTimelineListener(str, sourceStore, player2);
    }
}
