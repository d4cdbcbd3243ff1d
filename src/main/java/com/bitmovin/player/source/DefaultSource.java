/*
 * Implements a player source whose data comes from a SourceBundle that is attached later. Until
 * addListener supplies the bundle, and again after unload clears it, most reads fall back to empty
 * lists, null, a duration of -1, Unloaded or a zero range, while four service getters throw
 * IllegalStateException. Most reads walk the bundle's state store, where a source store holds
 * local track, quality, selection and window state. The network client's connection state decides
 * which branch applies. When it is connected or connecting, track lists and selections come from
 * the remote state values, qualities are reported as empty or automatic, and quality setters do
 * nothing. Listener methods taking a KClass go straight to the event emitter given at
 * construction, and those taking a Class go through PlayerSource.PlayerSourceDefaults.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.TimeRange;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.LoadingState;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.audio3.AudioQualityService;
import com.bitmovin.player.buffer.BufferLevelProvider;
import com.bitmovin.player.common.ConnectionState;
import com.bitmovin.player.common.ConnectionStateKt;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source2.DrmSessionManagerProvider;
import com.bitmovin.player.events.EventEmitterAware;
import com.bitmovin.player.source4.MediaSourceCreator;
import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.audio.AudioSelection;
import com.bitmovin.player.source3.NetworkClient;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.PlayerStore2;
import com.bitmovin.player.source3.SourceAction;
import com.bitmovin.player.source3.SourceStateKtKt;
import com.bitmovin.player.source3.SourceStore;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.source3.PlayerStore;
import com.bitmovin.player.source3.StateStore;
import com.bitmovin.player.source3.StateValue;
import com.bitmovin.player.thumbnail4.ThumbnailTrackProvider;
import com.bitmovin.player.time.DurationService;
import com.bitmovin.player.time.WindowInformation;
import com.bitmovin.player.time.WindowInformationKt;
import com.bitmovin.player.audio2.TrackGroupIdStorage;
import com.bitmovin.player.track.MediaTrackSelector;
import com.bitmovin.player.core2.TimeUnits;
import com.bitmovin.player.core2.TimedEventTrack;
import com.bitmovin.player.quality.VideoQualitySource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class DefaultSource implements PlayerSource {
    private final SourceConfig config;
    /**
     * Null until addListener stores a bundle, and null again after unload. Each method rereads it
     * instead of caching a store, so a swap or detach is seen on the next call. Being transient,
     * it is skipped by Java serialization.
     */
    private transient SourceBundle bundle;
    /**
     * Fixed at construction. isActive compares it with the store's active source id, and
     * removeSubtitleTrack sends it with the denylist action.
     */
    private final String sourceId;
    /**
     * Not touched by unload or addListener, so the KClass listener methods keep the same emitter
     * whether or not a bundle is attached.
     */
    private final transient EventEmitterAware eventEmitter;

    public DefaultSource(String id, SourceConfig config, EventEmitterAware eventEmitter) {
        this.sourceId = id;
        this.config = config;
        this.eventEmitter = eventEmitter;
    }

    // true while the store's connection state reports a connection
    private final boolean isLoaded() {
        PlayerStore2 playerStore2;
        SourceBundle sourceBundle = this.bundle;
        NetworkClient networkClient = null;
        // Any null link in the bundle, store and network client chain leaves networkClient null,
        // and the method then reports false.
        if (!(sourceBundle == null || (playerStore2 = sourceBundle.getStore()) == null)) {
            networkClient = playerStore2.getNetworkClient();
        }
        StateValue<ConnectionState> connectionState = networkClient == null ? null : networkClient.getConnectionState();
        ConnectionState value = connectionState == null ? null : connectionState.getValue();
        return value != null && ConnectionStateKt.isConnectedOrConnecting(value);
    }

    @Override
    public BufferLevel getBufferLevel(BufferType type, MediaType mediaType) {
        BufferLevelProvider bufferLevelProvider;
        BufferLevel level;
        SourceBundle sourceBundle = this.bundle;
        // Returns a level of 0.0 and 0.0 for the requested media and buffer type when there is no
        // bundle, no provider or no level. The caller never receives null.
        if (sourceBundle == null || (bufferLevelProvider = sourceBundle.getBufferLevelProvider()) == null
                || (level = bufferLevelProvider.getLevel(type, mediaType)) == null) {
            return new BufferLevel(0.0d, 0.0d, mediaType, type);
        }
        return level;
    }

    @Override
    public TrackGroupIdStorage getAudioTrackIdStorage() {
        SourceBundle sourceBundle = this.bundle;
        if (sourceBundle != null) {
            return sourceBundle.getAudioTrackIdStorage();
        }
        // throwNotAttached always throws IllegalStateException. The throw after it is never
        // reached; it only lets the method end without a return value.
        SourceFactoryKt.throwNotAttached();
        throw new KotlinNothingValueException();
    }

    @Override
    public DeficiencyService2 getDeficiencyService() {
        SourceBundle sourceBundle = this.bundle;
        if (sourceBundle != null) {
            return sourceBundle.getDeficiencyService();
        }
        SourceFactoryKt.throwNotAttached();
        throw new KotlinNothingValueException();
    }

    @Override
    public EventEmitterAware getEventEmitter() {
        return this.eventEmitter;
    }

    @Override
    public void unload() {
        // Detaches the source. Afterwards reads return their defaults and the four service getters
        // throw, while config, id and emitter are kept.
        this.bundle = null;
    }

    @Override
    public DrmSessionManagerProvider getDrmSessionManagerProvider() {
        SourceBundle sourceBundle = this.bundle;
        if (sourceBundle != null) {
            return sourceBundle.getDrmSessionManagerProvider();
        }
        SourceFactoryKt.throwNotAttached();
        throw new KotlinNothingValueException();
    }

    @Override
    public TimedEventTrack<MetadataHolder> getMetadataSchedule() {
        SourceBundle sourceBundle = this.bundle;
        if (sourceBundle != null) {
            return sourceBundle.getMetadataSchedule();
        }
        // Unlike the service getters, a detached source yields null here instead of throwing.
        return null;
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        SourceStore2 store;
        SourceStore sourceStore;
        SourceBundle sourceBundle;
        List<AudioQuality> list = null;
        // While connected or connecting, no local audio qualities are listed. The same test
        // empties the video quality list and makes both selected-quality getters report automatic
        // quality.
        if (isLoaded()) {
            return CollectionsKt.emptyList();
        }
        sourceBundle = this.bundle;
        if (!(sourceBundle == null || (store = sourceBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null)) {
            list = SourceStateKtKt.getAudioQualities(sourceStore);
        }
        // Covers both a broken store chain and a null result from the state helper, so callers
        // always get a list.
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        return list;
    }

    @Override
    public List<AudioTrack> getAvailableAudioTracks() {
        SourceStore2 store;
        SourceStore sourceStore;
        StateValue<List<AudioTrack>> remoteAudioTracks;
        SourceBundle sourceBundle;
        List<AudioTrack> list = null;
        // When not connected, tracks come from local source state; when connected, they come from
        // the remote audio track value.
        if (!isLoaded()) {
            sourceBundle = this.bundle;
            if (!(sourceBundle == null || (store = sourceBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null)) {
                list = SourceStateKtKt.getAudioTracks(sourceStore);
            }
            if (list == null) {
                return CollectionsKt.emptyList();
            }
        } else {
            sourceBundle = this.bundle;
            if (sourceBundle == null || (store = sourceBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null || (remoteAudioTracks = sourceStore.getRemoteAudioTracks()) == null || (list = remoteAudioTracks.getValue()) == null) {
                return CollectionsKt.emptyList();
            }
        }
        return list;
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitleTracks() {
        SourceStore2 store;
        SourceStore sourceStore;
        StateValue<List<SubtitleTrack>> remoteSubtitleTracks;
        SourceBundle sourceBundle;
        List<SubtitleTrack> list = null;
        // When connected, the remote subtitle list is returned as is, so forced tracks are dropped
        // only in the local branch.
        if (isLoaded()) {
            sourceBundle = this.bundle;
            if (sourceBundle != null) {
                store = sourceBundle.getStore();
                if (!(store == null || (sourceStore = store.getSourceStore()) == null || (remoteSubtitleTracks = sourceStore.getRemoteSubtitleTracks()) == null)) {
                    list = remoteSubtitleTracks.getValue();
                }
            }
            if (list == null) {
                return CollectionsKt.emptyList();
            }
        } else {
            sourceBundle = this.bundle;
            if (!(sourceBundle == null || (store = sourceBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null)) {
                Iterable<SubtitleTrack> subtitleTracks = SourceStateKtKt.getSubtitleTracks(sourceStore);
                if (!(subtitleTracks == null)) {
                    // forced subtitle tracks are not listed
                    List<SubtitleTrack> arrayList = new ArrayList<>();
                    for (SubtitleTrack next : subtitleTracks) {
                        if (!next.isForced()) {
                            arrayList.add(next);
                        }
                    }
                    // Example: local tracks A, forced B and C give [A, C]. An empty source list
                    // gives an empty list, not null.
                    list = arrayList;
                }
            }
            if (list == null) {
                return CollectionsKt.emptyList();
            }
        }
        return list;
    }

    @Override
    public List<VideoQuality> getAvailableVideoQualities() {
        SourceStore2 store;
        SourceStore sourceStore;
        SourceBundle sourceBundle;
        List<VideoQuality> list = null;
        if (isLoaded()) {
            return CollectionsKt.emptyList();
        }
        sourceBundle = this.bundle;
        if (!(sourceBundle == null || (store = sourceBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null)) {
            list = SourceStateKtKt.getVideoQualities(sourceStore);
        }
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        return list;
    }

    @Override
    public SourceConfig getConfig() {
        return this.config;
    }

    @Override
    public double getDuration() {
        DurationService durationService;
        SourceBundle sourceBundle = this.bundle;
        if (sourceBundle == null || (durationService = sourceBundle.getDurationService()) == null) {
            // -1.0 is returned when the source is detached or has no duration service.
            return -1.0d;
        }
        return durationService.getDuration();
    }

    @Override
    public String getId() {
        return this.sourceId;
    }

    @Override
    public LoadingState getLoadingState() {
        SourceStore2 store;
        SourceStore sourceStore;
        StateValue<LoadingState> loadingState;
        SourceBundle sourceBundle = this.bundle;
        LoadingState value = null;
        if (!(sourceBundle == null || (store = sourceBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null || (loadingState = sourceStore.getLoadingState()) == null)) {
            value = loadingState.getValue();
        }
        // A detached source, or any missing link in the store chain, reports LoadingState.Unloaded
        // instead of null.
        return value == null ? LoadingState.Unloaded : value;
    }

    @Override
    public TimeRange getSeekableRange() {
        return computeSeekableRange();
    }

    @Override
    public AudioQuality getSelectedAudioQuality() {
        SourceStore2 store;
        SourceStore sourceStore;
        AudioSelection selectedAudioQuality;
        if (isLoaded()) {
            // While connected or connecting, the automatic quality is returned without reading
            // local state.
            return AudioQualityService.AUTO_QUALITY;
        }
        SourceBundle sourceBundle = this.bundle;
        if (!(sourceBundle == null || (store = sourceBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null || (selectedAudioQuality = SourceStateKtKt.getActiveAudioQuality(sourceStore)) == null)) {
            return selectedAudioQuality.getQuality();
        }
        // Null when detached or when there is no active audio selection.
        return null;
    }

    @Override
    public AudioTrack getSelectedAudioTrack() {
        SourceBundle sourceBundle = this.bundle;
        if (sourceBundle != null) {
            // When connected, the remote selected track is returned. Otherwise the track of the
            // active local audio selection is returned, or null if there is none.
            if (isLoaded()) {
                return sourceBundle.getStore().getSourceStore().getRemoteSelectedAudioTrack().getValue();
            }
            AudioSelection selectedAudio = SourceStateKtKt.getActiveAudioQuality(sourceBundle.getStore().getSourceStore());
            if (selectedAudio != null) {
                return selectedAudio.getTrack();
            }
        }
        return null;
    }

    @Override
    public SubtitleTrack getSelectedSubtitleTrack() {
        SourceBundle sourceBundle = this.bundle;
        if (sourceBundle != null) {
            if (isLoaded()) {
                return sourceBundle.getStore().getSourceStore().getRemoteSelectedSubtitleTrack().getValue();
            }
            SubtitleTrack selectedSubtitleTrack = sourceBundle.getStore().getSourceStore().getSelectedSubtitleTrack().getValue();
            // A forced track can be the local selection but is reported as null, which matches
            // getAvailableSubtitleTracks leaving forced tracks out.
            if (selectedSubtitleTrack != null && !selectedSubtitleTrack.isForced()) {
                return selectedSubtitleTrack;
            }
        }
        return null;
    }

    @Override
    public VideoQuality getSelectedVideoQuality() {
        SourceStore2 store;
        SourceStore sourceStore;
        StateValue<VideoQuality> selectedVideoQuality;
        if (isLoaded()) {
            // While connected or connecting, the automatic video quality is reported, as in
            // getSelectedAudioQuality.
            return VideoQualitySource.AUTO_QUALITY;
        }
        SourceBundle sourceBundle = this.bundle;
        if (!(sourceBundle == null || (store = sourceBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null || (selectedVideoQuality = sourceStore.getSelectedVideoQuality()) == null)) {
            return selectedVideoQuality.getValue();
        }
        return null;
    }

    @Override
    public Thumbnail getThumbnail(double d) {
        ThumbnailTrackProvider thumbnailService;
        SourceBundle sourceBundle = this.bundle;
        // No bundle or no thumbnail service gives null. Otherwise the lookup for d is passed to
        // the service.
        if (sourceBundle == null || (thumbnailService = sourceBundle.getThumbnailService()) == null) {
            return null;
        }
        return thumbnailService.getThumbnail(d);
    }

    @Override
    public MediaSourceCreator getMediaSourceFactory() {
        SourceBundle sourceBundle = this.bundle;
        if (sourceBundle != null) {
            return sourceBundle.getMediaSourceFactory();
        }
        SourceFactoryKt.throwNotAttached();
        throw new KotlinNothingValueException();
    }

    @Override
    public boolean isActive() {
        PlaybackStore store;
        PlayerStore nonHostedState;
        StateValue<String> activeSourceId;
        String activeId = null;
        SourceBundle sourceBundle = this.bundle;
        if (!(sourceBundle == null || (store = sourceBundle.getStore()) == null || (nonHostedState = store.getPlayerStore()) == null || (activeSourceId = nonHostedState.getActiveSourceId()) == null)) {
            activeId = activeSourceId.getValue();
        }
        // Objects.equals treats a missing active id as no match, so a detached source reports
        // false unless its own id is null.
        return Objects.equals(activeId, getId());
    }

    @Override
    public boolean isAttachedToPlayer() {
        // Only checks that a bundle is held. It does not check the connection or loading state.
        return this.bundle != null;
    }

    @Override
    public <E extends SourceEvent> void next(Class<E> cls, EventListener<E> eventListener) {
        // Class-based listener methods pass this source to PlayerSourceDefaults, while the KClass
        // overloads further down call the emitter directly.
        PlayerSource.PlayerSourceDefaults.listenOnce(this, cls, eventListener);
    }

    @Override
    public <E extends SourceEvent> void off(EventListener<E> eventListener) {
        PlayerSource.PlayerSourceDefaults.removeListener(this, eventListener);
    }

    @Override
    public <E extends SourceEvent> void on(Class<E> cls, EventListener<E> eventListener) {
        PlayerSource.PlayerSourceDefaults.addListenerOfType(this, cls, eventListener);
    }

    @Override
    public void removeSubtitleTrack(String trackId) {
        PlayerStore2 playerStore;
        NetworkClient networkClient;
        StateValue<ConnectionState> connectionState;
        ConnectionState connectionStateValue;
        SourceStore2 store;
        SourceStore sourceStore;
        Iterable<SubtitleTrack> subtitleTracks;
        StateValue<SubtitleTrack> selectedSubtitleTrack;
        Track selectedTrack;
        SubtitleTrack subtitleTrack;
        String selectedTrackId;
        SourceBundle sourceBundle = this.bundle;
        // Repeats the connected-or-connecting test from isLoaded inline. Removal only runs when
        // that test fails.
        boolean connected = true;
        if (sourceBundle == null || (playerStore = sourceBundle.getStore()) == null
                || (networkClient = playerStore.getNetworkClient()) == null
                || (connectionState = networkClient.getConnectionState()) == null
                || (connectionStateValue = connectionState.getValue()) == null
                || !ConnectionStateKt.isConnectedOrConnecting(connectionStateValue)) {
            connected = false;
        }
        if (!connected) {
            SourceBundle trackBundle = this.bundle;
            subtitleTrack = null;
            if (!(trackBundle == null || (store = trackBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null || (subtitleTracks = SourceStateKtKt.getSubtitleTracks(sourceStore)) == null)) {
                // The first local track whose id equals trackId is used. An unknown id leaves
                // subtitleTrack null, and the method then does nothing.
                for (SubtitleTrack candidate : subtitleTracks) {
                    if (Objects.equals(candidate.getId(), trackId)) {
                        subtitleTrack = candidate;
                        break;
                    }
                }
            }
            if (subtitleTrack != null) {
                selectedTrackId = null;
                SourceBundle selectionBundle = this.bundle;
                if (!(selectionBundle == null || (store = selectionBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null || (selectedSubtitleTrack = sourceStore.getSelectedSubtitleTrack()) == null || (selectedTrack = selectedSubtitleTrack.getValue()) == null)) {
                    selectedTrackId = selectedTrack.getId();
                }
                // Example: removing en while en is selected first clears the selection by passing
                // a null id to the track selector, then denylists en. Removing a track that is not
                // selected only denylists it.
                if (Objects.equals(selectedTrackId, trackId)) {
                    SourceBundle selectorBundle = this.bundle;
                    if (selectorBundle != null) {
                        MediaTrackSelector mediaTrackSelector = selectorBundle.getMediaTrackSelector();
                        if (mediaTrackSelector != null) {
                            mediaTrackSelector.setSubtitleTrack((String) null);
                        }
                    }
                }
                SourceBundle dispatchBundle = this.bundle;
                if (dispatchBundle != null) {
                    StateStore stateStore = dispatchBundle.getStore();
                    if (stateStore != null) {
                        // The action carries this source's id together with the found track
                        // object.
                        stateStore.dispatch(new SourceAction.DenylistSubtitleTrack(getId(), subtitleTrack));
                    }
                }
            }
        }
    }

    @Override
    public void setAudioQuality(String qualityId) {
        // Quality changes are ignored while connected or connecting. The audio and subtitle track
        // setters below have no such check.
        if (!isLoaded()) {
            SourceBundle sourceBundle = this.bundle;
            if (sourceBundle != null) {
                MediaTrackSelector mediaTrackSelector = sourceBundle.getMediaTrackSelector();
                if (mediaTrackSelector != null) {
                    mediaTrackSelector.setAudioQuality(qualityId);
                }
            }
        }
    }

    @Override
    public void setAudioTrack(String trackId) {
        SourceBundle sourceBundle = this.bundle;
        if (sourceBundle != null) {
            MediaTrackSelector mediaTrackSelector = sourceBundle.getMediaTrackSelector();
            if (mediaTrackSelector != null) {
                mediaTrackSelector.setAudioTrack(trackId);
            }
        }
    }

    @Override
    public void setSubtitleTrack(String trackId) {
        SourceBundle sourceBundle = this.bundle;
        if (sourceBundle != null) {
            MediaTrackSelector mediaTrackSelector = sourceBundle.getMediaTrackSelector();
            if (mediaTrackSelector != null) {
                mediaTrackSelector.setSubtitleTrack(trackId);
            }
        }
    }

    @Override
    public void setVideoQuality(String qualityId) {
        if (!isLoaded()) {
            SourceBundle sourceBundle = this.bundle;
            if (sourceBundle != null) {
                MediaTrackSelector mediaTrackSelector = sourceBundle.getMediaTrackSelector();
                if (mediaTrackSelector != null) {
                    mediaTrackSelector.setVideoQuality(qualityId);
                }
            }
        }
    }

    @Override
    public <E extends SourceEvent> void next(KClass<E> eventClass, Function1<? super E, Unit> action) {
        // KClass overloads use the emitter field directly, so they work the same whether or not a
        // bundle is attached.
        getEventEmitter().next(eventClass, action);
    }

    @Override
    public <E extends SourceEvent> void off(Class<E> cls, EventListener<E> eventListener) {
        PlayerSource.PlayerSourceDefaults.removeListenerOfType(this, cls, eventListener);
    }

    @Override
    public <E extends SourceEvent> void on(KClass<E> eventClass, Function1<? super E, Unit> action) {
        getEventEmitter().on(eventClass, action);
    }

    @Override
    public <E extends SourceEvent> void off(KClass<E> eventClass, Function1<? super E, Unit> action) {
        getEventEmitter().off(eventClass, action);
    }

    @Override
    public void addListener(SourceBundle sourceBundle) {
        // Stores the bundle and replaces any earlier one. From here on isAttachedToPlayer reports
        // true until unload.
        this.bundle = sourceBundle;
    }

    @Override
    public <E extends SourceEvent> void off(Function1<? super E, Unit> action) {
        getEventEmitter().off(action);
    }

    private final TimeRange computeSeekableRange() {
        SourceStore2 store;
        SourceStore sourceStore;
        StateValue<WindowInformation> windowInformation;
        SourceBundle sourceBundle = this.bundle;
        WindowInformation currentWindow = null;
        if (!(sourceBundle == null || (store = sourceBundle.getStore()) == null || (sourceStore = store.getSourceStore()) == null || (windowInformation = sourceStore.getWindowInformation()) == null)) {
            currentWindow = windowInformation.getValue();
        }
        // Without window information the range is 0 to 0.
        if (currentWindow == null) {
            return new TimeRange(0.0d, 0.0d);
        }
        // Live windows also report 0 to 0. Only a non-live window yields a non-empty range.
        if (WindowInformationKt.isLiveWindow(currentWindow)) {
            return new TimeRange(0.0d, 0.0d);
        }
        // For a non-live window the range runs from 0 to the window duration, passed through
        // TimeUnits.millisToSecondsDouble.
        return new TimeRange(0.0d, TimeUnits.millisToSecondsDouble(currentWindow.getDuration()));
    }
}
