/*
 * Declares the player's view of one media source: it extends Source with getters for that source's
 * collaborators (deficiency service, audio track id storage, media source creator, metadata
 * schedule, event emitter, DRM session manager provider), buffer and seekable-range queries, and
 * addListener and unload. The nested PlayerSourceDefaults class holds static helpers that take the
 * source as their first argument. Each helper hands listener registration and removal to
 * Source.DefaultImpls, so an implementation can forward Source's listener methods to them.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.TimeRange;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.audio2.TrackGroupIdStorage;
import com.bitmovin.player.core2.TimedEventTrack;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.events.EventEmitterAware;
import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.source2.DrmSessionManagerProvider;
import com.bitmovin.player.source4.MediaSourceCreator;

public interface PlayerSource extends Source {
    DeficiencyService2 getDeficiencyService();
    TrackGroupIdStorage getAudioTrackIdStorage();

    String getId();
    MediaSourceCreator getMediaSourceFactory();
    TimedEventTrack<MetadataHolder> getMetadataSchedule();
    EventEmitterAware getEventEmitter();
    /**
     * The level is asked for one pair of buffer type and media type per call.
     */
    BufferLevel getBufferLevel(BufferType type, MediaType mediaType);
    TimeRange getSeekableRange();
    DrmSessionManagerProvider getDrmSessionManagerProvider();

    /**
     * Unlike the helpers below, this takes a whole SourceBundle rather than an event class and an
     * EventListener.
     */
    void addListener(SourceBundle source);
    void unload();
    /**
     * Each helper only forwards its arguments to the matching Source.DefaultImpls method. No
     * listener state is kept here.
     */
    public static final class PlayerSourceDefaults {
        /**
         * Delegates to DefaultImpls.next, not on. The two differ only in which shared method
         * handles the registration.
         */
        public static <E extends SourceEvent> void listenOnce(PlayerSource source, Class<E> eventClass, EventListener<E> eventListener) {
            Source.DefaultImpls.next(source, eventClass, eventListener);
        }

        /**
         * Removes by event class and listener through the three-argument off.
         */
        public static <E extends SourceEvent> void removeListenerOfType(PlayerSource source, Class<E> eventClass, EventListener<E> eventListener) {
            Source.DefaultImpls.off(source, eventClass, eventListener);
        }

        /**
         * Takes the same arguments as listenOnce but registers through on instead of next.
         */
        public static <E extends SourceEvent> void addListenerOfType(PlayerSource source, Class<E> eventClass, EventListener<E> eventListener) {
            Source.DefaultImpls.on(source, eventClass, eventListener);
        }

        /**
         * Uses the two-argument off, which names no event class, so removal rests on the listener
         * alone.
         */
        public static <E extends SourceEvent> void removeListener(PlayerSource source, EventListener<E> eventListener) {
            Source.DefaultImpls.off(source, eventListener);
        }
    }
}
