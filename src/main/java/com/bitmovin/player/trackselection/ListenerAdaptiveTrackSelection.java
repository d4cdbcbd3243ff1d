/*
 * Lets a caller override which track an adaptive ExoPlayer selection uses. After each engine
 * update, the new index and reason are copied into local fields, and an optional listener may
 * replace the index. The getters report these local fields instead of the engine's own. Chunk-load
 * cancellation is turned off, and the rebuffer, discontinuity and play-when-ready callbacks do
 * nothing. The nested factory builds this class with ExoPlayer's default tuning values.
 */
package com.bitmovin.player.trackselection;


import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import java.util.List;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class ListenerAdaptiveTrackSelection extends AdaptiveTrackSelection {

    /**
     * Optional; while it is null, every update keeps the engine's choice unchanged.
     */
    private SelectionListener listener;
    // The index and reason this selection reports; the engine's own are private to it.
    private int selectedIndex;
    private int reason;

    public ListenerAdaptiveTrackSelection(TrackGroup group, int[] tracks, int type, BandwidthMeter bandwidthMeter, long minDurationForQualityIncreaseMs, long maxDurationForQualityDecreaseMs, long minDurationToRetainAfterDiscardMs, int maxWidthToDiscard, int maxHeightToDiscard, float bandwidthFraction, float bufferedFractionToLiveEdgeForQualityIncrease, List<AdaptiveTrackSelection.AdaptationCheckpoint> checkpoints, com.google.android.exoplayer2.util.Clock clock) {
        super(group, tracks, type, bandwidthMeter, minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs, maxWidthToDiscard, maxHeightToDiscard, bandwidthFraction, bufferedFractionToLiveEdgeForQualityIncrease, checkpoints, clock);
        // Seeding from the engine's initial choice makes both getters valid before the first
        // update runs.
        this.selectedIndex = super.getSelectedIndex();
        this.reason = super.getSelectionReason();
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return reason;
    }

    /**
     * Builds one Format per selection index, so position i in the group handed to the listener
     * matches selection index i.
     */
    private Format[] selectionFormats() {
        Format[] formats = new Format[length];
        for (int i = 0; i < length; i++) {
            formats[i] = getFormat(i);
        }
        return formats;
    }

    public void setSelectionListener(SelectionListener newListener) {
        listener = newListener;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] mediaChunkIterators) {
        // The index reported before this update, which may be an earlier listener override, is
        // saved because the next lines overwrite the field; it becomes the listener's oldIndex.
        int selectedIndex = this.selectedIndex;
        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);
        this.selectedIndex = super.getSelectedIndex();
        this.reason = super.getSelectionReason();
        SelectionListener currentListener = listener;
        if(currentListener == null) {
            return;
        }

        int updatedIndex = this.selectedIndex;
        int adjustedIndex = currentListener.adjustIndex(new TrackGroup(selectionFormats()), selectedIndex, updatedIndex);
        // Out-of-range results leave the engine's index and reason in place; for example, with
        // length 3, a return of -1 or 3 is ignored.
        if(adjustedIndex >= 0 && adjustedIndex < length) {
            this.selectedIndex = adjustedIndex;
            // The check is against the previous index, not the engine's new one, so a listener
            // that keeps the old index keeps the engine's reason.
            if (selectedIndex != adjustedIndex) {
                // custom selection reason for listener-driven changes
                reason = 10000;
            }
        }
    }

    @Override
    public boolean shouldCancelChunkLoad(long playbackPositionUs, com.google.android.exoplayer2.source.chunk.Chunk loadingChunk, List<? extends MediaChunk> queue) {
        // Always false, so a chunk that is already loading is never cancelled.
        return false;
    }

    @Override
    public void onRebuffer() {
        // ignored
    }

    @Override
    public void onDiscontinuity() {
        // ignored
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady) {
        // ignored
    }

    public static final class Factory extends AdaptiveTrackSelection.Factory {
        @Override
        protected AdaptiveTrackSelection createAdaptiveTrackSelection(TrackGroup group, int[] tracks, int type, BandwidthMeter bandwidthMeter, com.google.common.collect.ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint> checkpoints) {
            return new ListenerAdaptiveTrackSelection(group, tracks, type, bandwidthMeter, DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS, DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS, DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS, DEFAULT_MAX_WIDTH_TO_DISCARD, DEFAULT_MAX_HEIGHT_TO_DISCARD, DEFAULT_BANDWIDTH_FRACTION, DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE, checkpoints, com.google.android.exoplayer2.util.Clock.DEFAULT);
        }
    }

    public interface SelectionListener {
        /**
         * Receives the selection's formats, the previously reported index and the engine's new
         * index; a result outside 0 to length-1 keeps the engine's choice.
         */
        int adjustIndex(TrackGroup trackGroup, int oldIndex, int index);
    }

}
