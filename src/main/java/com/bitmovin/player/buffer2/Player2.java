/*
 * Declares the playback operations and queries the rest of the player uses to drive the underlying
 * engine: media sources, seeking, surfaces, parameters, state and renderers. Listeners and
 * callbacks come in add/remove pairs, four kinds in all, each registered and unregistered through
 * its own matching pair of methods.
 */
package com.bitmovin.player.buffer2;

import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bitmovin.player.metadata2.MetadataDecodedCallback;




import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;


public interface Player2 {
    void setVolume(float volume);

    void removeMediaSource(int index);

    /**
     * Seeks within a chosen window of the playlist, as opposed to seekTo, which takes only a
     * position in milliseconds.
     */
    void seekToWindow(int newWindowIndex, long positionMs);

    int getRendererType(int index);

    void addMediaSource(int index, MediaSource mediaSource);

    void seekTo(long positionMs);

    void setSurface(Surface surface);

    void setSurfaceHolder(SurfaceHolder texture);

    void addListener(MetadataDecodedCallback listener);

    void setSeekParameters(SeekParameters seekParameters);

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();

    void addEventListener2(Player.Listener listener);

    void addAnalyticsListener(AnalyticsListener trackListener);

    /**
     * Replaces the whole list of media sources; resetPosition tells the engine whether to drop the
     * current playback position.
     */
    void setMediaSources(List<? extends MediaSource> mediaSources, boolean resetPosition);

    /**
     * Registers a plain callback with no arguments; removeCallback takes the same Function0
     * instance to unregister it.
     */
    void addCallback(Function0<Unit> eventPoster);

    void setPlayWhenReady(boolean playWhenReady);

    void prepare();

    void removeListener(MetadataDecodedCallback subtitleLoaderListener);

    void removeEventListener2(Player.Listener playerEventListener);

    void removeAnalyticsListener(AnalyticsListener trackListener);

    void removeCallback(Function0<Unit> eventPoster);

    Format getVideoFormat();

    boolean isPlaying();

    long getCurrentTime();

    boolean getPlayWhenReady();

    Timeline getTimeline();

    long getDuration();

    Format getAudioFormat();

    int getRendererCount();

    /**
     * Renderer queries come as a count, a per-index type and the full capabilities array, so index
     * arguments range from zero to getRendererCount minus one.
     */
    RendererCapabilities[] getRenderers();

    Looper getPlaybackLooper();

    TrackSelectionArray getCurrentTrackSelections();

    void stop();

    void release();

    int getPlaybackState();

    long getBufferedPosition();
}
