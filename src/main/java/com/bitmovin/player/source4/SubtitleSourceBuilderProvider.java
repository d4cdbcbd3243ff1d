/*
 * Dependency-injection provider for SubtitleSourceBuilder. Each get() pulls a deficiency service
 * and a Player2 from their providers and builds a builder through createInstance. create wraps the
 * two providers without asking them for values. createInstance can be called directly when both
 * values are already available.
 */
package com.bitmovin.player.source4;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.errors.DeficiencyService2;
import javax.inject.Provider;

public final class SubtitleSourceBuilderProvider implements Provider<SubtitleSourceBuilder> {
    private final Provider<DeficiencyService2> deficiencyServiceProvider;
    private final Provider<Player2> exoPlayerProvider;

    public SubtitleSourceBuilderProvider(
            Provider<DeficiencyService2> deficiencyServiceProvider,
            Provider<Player2> exoPlayerProvider) {
        this.deficiencyServiceProvider = deficiencyServiceProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }

    @Override
    public SubtitleSourceBuilder get() {
        // The builder is not cached, so every get() returns a new SubtitleSourceBuilder.
        return createInstance(
                deficiencyServiceProvider.get(),
                exoPlayerProvider.get());
    }

    public static SubtitleSourceBuilderProvider create(
            Provider<DeficiencyService2> deficiencyServiceProvider,
            Provider<Player2> exoPlayerProvider) {
        return new SubtitleSourceBuilderProvider(
                deficiencyServiceProvider,
                exoPlayerProvider);
    }

    public static SubtitleSourceBuilder createInstance(
            DeficiencyService2 deficiencyService,
            Player2 exoPlayer) {
        return new SubtitleSourceBuilder(
                deficiencyService,
                exoPlayer);
    }
}
