package com.bitmovin.player.source4;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.errors.DeficiencyService2;

/**
 * Provider that builds a new SubtitleSourceBuilder on every get(), resolving both dependencies
 * each time.
 */
public final class SubtitleSourceBuilderProvider implements he.a_2<SubtitleSourceBuilder> {
    private final he.a_2<DeficiencyService2> deficiencyServiceProvider;
    private final he.a_2<Player2> exoPlayerProvider;

    public SubtitleSourceBuilderProvider(
            he.a_2<DeficiencyService2> deficiencyServiceProvider,
            he.a_2<Player2> exoPlayerProvider) {
        this.deficiencyServiceProvider = deficiencyServiceProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }

    @Override
    public SubtitleSourceBuilder get() {
        return createInstance(
                deficiencyServiceProvider.get(),
                exoPlayerProvider.get());
    }

    /**
     * Static factory with the same effect as calling the constructor directly.
     */
    public static SubtitleSourceBuilderProvider create(
            he.a_2<DeficiencyService2> deficiencyServiceProvider,
            he.a_2<Player2> exoPlayerProvider) {
        return new SubtitleSourceBuilderProvider(
                deficiencyServiceProvider,
                exoPlayerProvider);
    }

    /**
     * Builds the builder from already resolved dependencies. get() delegates here.
     */
    public static SubtitleSourceBuilder createInstance(
            DeficiencyService2 deficiencyService,
            Player2 exoPlayer) {
        return new SubtitleSourceBuilder(
                deficiencyService,
                exoPlayer);
    }
}
