/*
 * Measures how much media one source has buffered ahead of and behind the playback position.
 * getLevel chooses a builder by buffer type, and the builder chooses a range by media type. Video
 * uses the store's buffered video range and audio uses its buffered audio range. The distance
 * between the position and the range edge is clamped at zero and paired with a target from
 * BufferLoadControl: the max buffer for forward levels and the back-buffer duration for backward
 * ones. Ranges and the active source are read from the store on every call, so results follow the
 * current store state.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.TimeRange;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.buffer2.BufferLoadControl;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.time.TimeService;

import org.jetbrains.annotations.NotNull;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class TimeRangeBufferLevelProvider implements BufferLevelProvider {

    @NotNull
    private final BufferLoadControl loadControl;

    @NotNull
    private final SourceStore2 playbackState;

    /**
     * Compared with the player's active source id to decide whether the time service's current
     * time applies to this source.
     */
    @NotNull
    private final String sourceId;

    @NotNull
    private final TimeService timeService;

    public TimeRangeBufferLevelProvider(@NotNull String sourceId, @NotNull SourceStore2 store, @NotNull TimeService timeService, @NotNull BufferLoadControl loadControl) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(timeService, "timeService");
        Intrinsics.checkNotNullParameter(loadControl, "loadControl");
        this.sourceId = sourceId;
        this.playbackState = store;
        this.timeService = timeService;
        this.loadControl = loadControl;
    }

    private final TimeRange getBufferedRange() {
        return this.playbackState.getSourceStore().getBufferedAudioRange().getValue();
    }

    /**
     * An inactive source is treated as positioned at 0, so its forward level is the whole range
     * end. For example, an end of 30 gives 30, and a backward level with a non-negative start
     * gives 0.
     */
    private final double getPlaybackPosition() {
        return isActiveSource() ? this.timeService.getCurrentTime() : 0.0d;
    }

    private final TimeRange getSeekableRange() {
        return this.playbackState.getSourceStore().getBufferedVideoRange().getValue();
    }

    private final boolean isActiveSource() {
        // A null active id never matches, because sourceId is non-null; the source then counts as
        // inactive.
        return Intrinsics.areEqual(this.playbackState.getPlayerStore().getActiveSourceId().getValue(), this.sourceId);
    }

    @Override // com.bitmovin.player.buffer.BufferLevelProvider
    @NotNull
    public BufferLevel getLevel(@NotNull BufferType type, @NotNull MediaType media) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(media, "media");
        switch (type) {
            case ForwardDuration:
                return createForwardLevel(media);
            case BackwardDuration:
                return createBackwardLevel(media);
            default:
                // Any buffer type other than the two durations throws NoWhenBranchMatchedException
                // instead of returning a level.
                throw new NoWhenBranchMatchedException();
        }
    }

    private final BufferLevel createBackwardLevel(MediaType media) {
        double backwardDuration;
        switch (media) {
            case Video:
                // Video backward level measures from the start of the buffered video range.
                backwardDuration = backwardDuration(getSeekableRange().getStart());
                break;
            case Audio:
                backwardDuration = backwardDuration(getBufferedRange().getStart());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The back-buffer duration is read from load control on each call, so target changes show
        // up immediately.
        return new BufferLevel(backwardDuration, this.loadControl.getBackBufferDuration(), media, BufferType.BackwardDuration);
    }

    private final BufferLevel createForwardLevel(MediaType media) {
        double forwardDuration;
        switch (media) {
            case Video:
                forwardDuration = forwardDuration(getSeekableRange().getEnd());
                break;
            case Audio:
                forwardDuration = forwardDuration(getBufferedRange().getEnd());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The forward target is the load control's max buffer, read on each call.
        return new BufferLevel(forwardDuration, this.loadControl.getMaxBuffer(), media, BufferType.ForwardDuration);
    }

    private final double backwardDuration(double rangeStart) {
        // With position 50 and range start 20 the result is 30. A start of 60 gives -10, which is
        // clamped to 0.
        return RangesKt.coerceAtLeast(getPlaybackPosition() - rangeStart, 0.0d);
    }

    private final double forwardDuration(double rangeEnd) {
        // With range end 80 and position 50 the result is 30. A position past the end gives a
        // negative difference, which is clamped to 0.
        return RangesKt.coerceAtLeast(rangeEnd - getPlaybackPosition(), 0.0d);
    }
}
