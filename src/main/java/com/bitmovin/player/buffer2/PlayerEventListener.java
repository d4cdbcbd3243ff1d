/*
 * Gives every player event callback an empty body so subclasses override only the events they care
 * about. The class is abstract, so it is only ever used through a subclass. It covers both the
 * current Player.Listener callbacks and older or parallel signatures, such as the two-argument
 * onTracksChanged and the separate loading and error callbacks, so a subclass can listen through
 * either form.
 */
package com.bitmovin.player.buffer2;




import java.util.List;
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

public abstract class PlayerEventListener implements Player.Listener {
    // region Event Listener Default Implementation

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {}

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {}

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelector) {}

    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

    @Override
    public void onIsLoadingChanged(boolean isLoading) {}

    /**
     * onLoadingChanged and onIsLoadingChanged both report the loading flag; a subclass that
     * overrides only one of them must know which one the engine calls.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onPlaybackStateChanged(int playbackState) {}

    /**
     * Combined callback with both play-when-ready and state, alongside the separate
     * onPlaybackStateChanged and onPlayWhenReadyChanged.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {}

    public void onRepeatModeChanged(int repeatMode) {}

    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onPlayerError(PlaybackException error) {}

    /**
     * onPlayerErrorChanged can also report a null error when an error is cleared, whereas
     * onPlayerError reports only a raised error.
     */
    @Override
    public void onPlayerErrorChanged(PlaybackException error) {}

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override
    public void onPositionDiscontinuity(int reason) {}

    /**
     * Newer overload with old and new positions; it is separate from the reason-only version
     * above, so overriding one does not catch calls to the other.
     */
    @Override
    public void onPositionDiscontinuity(
            Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    public void onSeekProcessed() {}

    @Override
    public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {}

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {}

    /**
     * Batched notification delivered after the individual callbacks of the same change, with the
     * player and the set of events that occurred.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {}

    @Override
    public void onMetadata(Metadata metadata) {}



    // endregion

    // region Event Listener Default Implementation (Player.Listener)
    @Override
    public void onRenderedFirstFrame() {}

    /**
     * Current track callback taking a single Tracks object.
     */
    @Override
    public void onTracksChanged(Tracks tracksInfo) {}

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    @Override
    public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {}

    @Override
    public void onSurfaceSizeChanged(int width, int height) {}

    public void onAudioSessionIdChanged(int audioSessionId) {}

    public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {}

    @Override
    public void onVolumeChanged(float volume) {}

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    /**
     * Reports the device volume as a step count together with a mute flag, separately from
     * onVolumeChanged, which carries the player's own float volume.
     */
    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {}

    // endregion

    // region Event Listener Default Implementation (Player.Listener)

    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

    /**
     * Playlist-level metadata, distinct from onMediaMetadataChanged, which carries the current
     * item's metadata.
     */
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {}

    /**
     * Seek increments arrive in milliseconds, matching the Ms suffix of
     * onMaxSeekToPreviousPositionChanged.
     */
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

    // endregion
}
