package com.bitmovin.player.source;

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

public interface Source2 extends Source {
    DeficiencyService2 getTrackProvider();
    TrackGroupIdStorage getSourceConfig();

    String getId();
    MediaSourceCreator getSourceOptions();
    TimedEventTrack<MetadataHolder> getPeriods();
    EventEmitterAware getSourceManager();
    BufferLevel getBufferLevel(BufferType type, MediaType mediaType);
    DrmSessionManagerProvider getSourceState();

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
        public static <E extends SourceEvent> void listenOnce(Source2 source, Class<E> eventClass, EventListener<E> eventListener) {
            Source.DefaultImpls.next(source, eventClass, eventListener);
        }

        public static <E extends SourceEvent> void removeListenerOfType(Source2 source, Class<E> eventClass, EventListener<E> eventListener) {
            Source.DefaultImpls.off(source, eventClass, eventListener);
        }

        public static <E extends SourceEvent> void addListenerOfType(Source2 source, Class<E> eventClass, EventListener<E> eventListener) {
            Source.DefaultImpls.on(source, eventClass, eventListener);
        }

        public static <E extends SourceEvent> void removeListener(Source2 source, EventListener<E> eventListener) {
            Source.DefaultImpls.off(source, eventListener);
        }
    }
}
