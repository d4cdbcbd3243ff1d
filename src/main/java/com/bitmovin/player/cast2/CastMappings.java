/*
 * Two fixed lookup tables keyed by a remote name. Getter names map to a private cast event class
 * together with the array type of the getter's result, and event names map to a single event
 * class. A lookup with an unknown name returns null from either map.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.PlaybackEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Needed because the anonymous HashMap subclasses are raw types filled through put.
 */
@SuppressWarnings("unchecked")
public class CastMappings {
    /**
     * Each table is built once by an anonymous HashMap's instance initializer and then wrapped
     * unmodifiable, so put or remove on it throws UnsupportedOperationException. For example,
     * "getAvailableAudio" yields PrivateCastEvent.GetAvailableAudio with AudioTrack[] as its
     * result type.
     */
    public final static Map<String, CastMethodMapping> getterMappings = Collections.<String, CastMethodMapping>unmodifiableMap(new HashMap() {
        {
            put("getAvailableSubtitles", new CastMethodMapping(PrivateCastEvent.GetAvailableSubtitles.class, SubtitleTrack[].class));
            put("getAvailableAudio", new CastMethodMapping(PrivateCastEvent.GetAvailableAudio.class, AudioTrack[].class));
            put("getAvailableVideoQualities", new CastMethodMapping(PrivateCastEvent.GetAvailableVideoQualities.class, VideoQuality[].class));
            put("getAvailableAudioQualities", new CastMethodMapping(PrivateCastEvent.GetAvailableAudioQualities.class, AudioQuality[].class));
        }
    });
    /**
     * Track and source events map to PlaybackEvent classes, while the two quality changes map to
     * the Remote variants in PrivateCastEvent.
     */
    public final static Map<String, CastEventMapping> eventMappings = Collections.<String, CastEventMapping>unmodifiableMap(new HashMap() {
        {
            put("onAudioAdded", new CastEventMapping(PlaybackEvent.AudioAdded.class));
            put("onAudioRemoved", new CastEventMapping(PlaybackEvent.AudioRemoved.class));
            put("onSubtitleAdded", new CastEventMapping(PlaybackEvent.SubtitleAdded.class));
            put("onSubtitleRemoved", new CastEventMapping(PlaybackEvent.SubtitleRemoved.class));
            put("onVideoQualityChanged", new CastEventMapping(PrivateCastEvent.RemoteVideoQualityChanged.class));
            put("onAudioQualityChanged", new CastEventMapping(PrivateCastEvent.RemoteAudioQualityChanged.class));
            put("onSourceLoaded", new CastEventMapping(PlaybackEvent.SourceLoaded.class));
        }
    });
}
