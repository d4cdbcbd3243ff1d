package com.bitmovin.player.buffer;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.TimeUnits;
import com.bitmovin.player.runtime.PlayerUtils;
import com.bitmovin.player.source2.CompositeLoaderFactory;
import com.bitmovin.player.source2.RebufferingCompositeLoader;
import com.bitmovin.player.time.DurationService;

import java.util.Objects;
import com.google.android.exoplayer2.C;

public final class SourceDurationProvider implements DurationProvider {
    private final DurationService durationService;
    private final Player2 exoPlayer;
    private final CompositeLoaderFactory loaderFactory;
    private final String sourceId;
    // Read on the app thread: the getters run on the playback looper, which must not wait for the
    // app thread while the app thread waits for it to release.
    private volatile long playerPosition;

    public SourceDurationProvider(String sourceId, DurationService durationService, CompositeLoaderFactory loaderFactory, Player2 exoPlayer) {
        this.sourceId = sourceId;
        this.durationService = durationService;
        this.loaderFactory = loaderFactory;
        this.exoPlayer = exoPlayer;
    }

    /**
     * This is the loader the factory created last, and it may be null. Every getter checks for
     * that.
     */
    private final RebufferingCompositeLoader getLoader() {
        return this.loaderFactory.getLastCreatedLoader();
    }

    @Override
    public void readPlayerPosition() {
        this.playerPosition = this.exoPlayer.getCurrentTime();
    }

    /**
     * Only the id this provider was built for yields the player position. Any other id yields the
     * no-position marker, which toSeconds turns into null.
     */
    private final long getSourcePosition(String activeSourceId) {
        return Objects.equals(activeSourceId, this.sourceId) ? TimeUnits.secondsToMillis(this.playerPosition) : C.TIME_UNSET;
    }

    /**
     * C.TIME_UNSET is Long.MIN_VALUE + 1, so the two markers stay distinct. Any other
     * value is converted through nanosToMillis.
     */
    private final Double toSeconds(long positionUs) {
        // Long.MIN_VALUE stands for the end of the source, so the full duration is used
        if (positionUs == Long.MIN_VALUE) {
            return Double.valueOf(this.durationService.getDuration());
        }
        // C.TIME_UNSET means there is no known position
        if (positionUs == C.TIME_UNSET) {
            return null;
        }
        return Double.valueOf(PlayerUtils.nanosToMillis(positionUs));
    }

    /**
     * Returns null when no loader exists. Unlike the *For variants, it never falls back to the
     * player position.
     */
    @Override
    public Double getDuration() {
        RebufferingCompositeLoader loader = getLoader();
        return loader == null ? null : toSeconds(loader.getVideoBufferStartPositionUs());
    }

    /**
     * A loader's value always wins. Only without a loader is the player position used, and only
     * for this provider's own source id.
     */
    @Override
    public Double getDurationFor(String activeSourceId) {
        RebufferingCompositeLoader loader = getLoader();
        Long position;
        if (loader == null) {
            position = null;
        } else {
            position = loader.getAudioBufferedPositionUs();
        }
        return toSeconds(position == null ? getSourcePosition(activeSourceId) : position.longValue());
    }

    @Override
    public Double getStartTime() {
        RebufferingCompositeLoader loader = getLoader();
        return loader == null ? null : toSeconds(loader.getAudioBufferStartPositionUs());
    }

    @Override
    public Double getStartTimeFor(String activeSourceId) {
        RebufferingCompositeLoader loader = getLoader();
        Long position;
        if (loader == null) {
            position = null;
        } else {
            position = loader.getVideoBufferedPositionUs();
        }
        return toSeconds(position == null ? getSourcePosition(activeSourceId) : position.longValue());
    }
}
