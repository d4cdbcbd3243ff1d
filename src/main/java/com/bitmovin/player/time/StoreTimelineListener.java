/*
 * Keeps the window information stored for one source in a SourceStore2 in step with the player's
 * timeline. The object registers itself as a Player listener in its constructor and removes itself
 * in dispose. Of all the callbacks, only onTimelineChanged does work. On each timeline change it
 * builds new WindowInformation from this source's window and carries over the session start times
 * already held in the store. It then dispatches a SourceAction.SetWindowInformation so the store
 * holds the result. It keeps no state of its own beyond its three final references.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.buffer2.TimelineUtils;
import com.bitmovin.player.source3.SourceAction;
import com.bitmovin.player.source3.SourceStore;
import com.bitmovin.player.source3.SourceStore2;



import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class StoreTimelineListener implements Disposable, Player.Listener {

    /**
     * Identifies both this source's window in the timeline and its per-source state in the store.
     */
    private final String sourceId;
    /**
     * Read for the previous WindowInformation and updated only through dispatched actions, never
     * written directly.
     */
    private final SourceStore2 store;
    private final Player2 exoPlayer;

    public StoreTimelineListener(String sourceId, SourceStore2 store, Player2 exoPlayer) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");

        this.sourceId = sourceId;
        this.store = store;
        this.exoPlayer = exoPlayer;

        // Registration comes last, after every field is assigned, so callbacks can use them.
        // Updates continue until dispose is called.
        this.exoPlayer.addEventListener2(this);
    }

    @Override
    public void dispose() {
        this.exoPlayer.removeEventListener2(this);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Intrinsics.checkNotNullParameter(timeline, "timeline");

        // findWindow may return null when the timeline has no window for this source.
        Timeline.Window window = TimelineUtils.findWindow(timeline, sourceId);
        // The previous value comes from the SourceStore found by its Kotlin class and this source
        // id. It is read before the new window is checked, and it can be null when nothing has
        // been stored yet.
        WindowInformation oldWindowInfo = ((SourceStore) store.get(Reflection.getOrCreateKotlinClass(SourceStore.class), sourceId)).getWindowInformation().getValue();
        // Placeholder windows are handled like a missing window, so no WindowInformation is built
        // from them.
        WindowInformation newWindowInfo = window != null && !window.isPlaceholder ? WindowInfoFactoryKt.createWindowInfo(window) : null;

        // Without a usable window, the stored information is left unchanged rather than cleared.
        if (newWindowInfo == null) {
            return;
        }

        // Keep the session start times of the previously stored window information
        if (oldWindowInfo != null) {
            // Example: if the store holds session start S and local session start L, the new
            // information takes its other fields from the current window but keeps S and L.
            // Repeated timeline updates therefore do not shift the session start.
            newWindowInfo = WindowInformationKt.copyWithRange(
                    newWindowInfo,
                    oldWindowInfo.getSessionStartTime(),
                    oldWindowInfo.getLocalSessionStartTime()
            );
        }

        // The action is dispatched on every usable timeline change, even when the new information
        // matches what the store already holds.
        store.dispatch(new SourceAction.SetWindowInformation(sourceId, newWindowInfo));
    }

    /**
     * The remaining callbacks have empty bodies. This listener reacts only to timeline changes.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onPlaybackStateChanged(int state) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {

    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Deprecated
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Deprecated
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    public void onRepeatModeChanged(int repeatMode) {

    }

    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {

    }

    @Deprecated
    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    public void onSeekForwardIncrementChanged(long increment) {

    }

    public void onSeekBackIncrementChanged(long increment) {

    }

    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {

    }

    @Deprecated
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onTracksChanged(Tracks tracksInfo) {

    }

    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

    }

    @Deprecated
    public void onSeekProcessed() {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    public void onAudioSessionIdChanged(int audioSessionId) {

    }

    public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }
}
