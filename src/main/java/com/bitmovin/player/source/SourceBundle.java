/*
 * Holds a fixed set of twenty-nine per-source components that are passed in through one
 * constructor. Ten of them are exposed through getters, and eighteen are torn down together in
 * dispose. Construction only stores references, so no component is called until dispose, toString,
 * hashCode or equals runs. equals and hashCode both cover every field in declaration order, so two
 * bundles match only when each pair of components matches, and their hash codes stay consistent
 * with that. Some getters return components that dispose also shuts down, so those objects share
 * the bundle's lifetime.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.buffer.BufferLevelProvider;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.cast.CastSourcesManager;
import com.bitmovin.player.daterange.DateRangeSource;
import com.bitmovin.player.drm2.DrmService;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.metadata.DashEventStreamMetadataTranslator;
import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.metadata.SegmentMetadataSource;
import com.bitmovin.player.quality.AvailableVideoQualityProcessor;
import com.bitmovin.player.quality.SelectedVideoQualityProcessor;
import com.bitmovin.player.source2.CompositeLoaderFactory;
import com.bitmovin.player.source2.DrmSessionManagerProvider;
import com.bitmovin.player.source2.MediaSourceListener;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.source4.MediaSourceCreator;
import com.bitmovin.player.subtitle2.AvailableSubtitleTrackProcessor;
import com.bitmovin.player.subtitle2.ForcedSubtitleTrackProcessor;
import com.bitmovin.player.subtitle2.SelectedSubtitleTrackProcessor;
import com.bitmovin.player.thumbnail4.ThumbnailTrackProvider;
import com.bitmovin.player.time.DurationService;
import com.bitmovin.player.time.StoreTimelineListener;
import com.bitmovin.player.track.DownloadQualityListener;
import com.bitmovin.player.track.MediaTrackSelector;
import com.bitmovin.player.track.MediaTracksListener;
import com.bitmovin.player.core2.TimedEventTrack;
import com.bitmovin.player.audio2.AvailableAudioProcessor;
import com.bitmovin.player.audio2.PreferredAudioProcessor;
import com.bitmovin.player.audio2.SelectedAudioProcessor;
import com.bitmovin.player.audio2.TrackGroupIdStorage;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements Disposable so an owner can release the whole group with one call. Every field is
 * final and assigned exactly once, so the set of components in a bundle never changes after
 * construction, though each component may still change its own internal state.
 */
public final class SourceBundle implements Disposable {

    private final Player2 exoPlayer;
    private final SourceStore2 store;
    /**
     * The only field that hashCode treats as possibly null: it contributes 0 to the hash when
     * absent, and toString prints it as null.
     */
    private final CastSourcesManager castSourcesManager;
    private final DurationService durationService;
    private final MediaSourceListener mediaSourceListener;
    private final ThumbnailTrackProvider thumbnailService;
    /**
     * Exposed through getMetadataSchedule and left untouched by dispose, so its lifetime is not
     * tied to this bundle.
     */
    private final TimedEventTrack<MetadataHolder> metadataSchedule;
    private final MediaSourceCreator mediaSourceFactory;
    private final AvailableVideoQualityProcessor availableVideoQualityProcessor;
    private final DashEventStreamMetadataTranslator dashEventStreamMetadataTranslator;
    private final SegmentMetadataSource scteMetadataTranslator;
    private final DateRangeSource dateRangeMetadataTranslator;
    private final StoreTimelineListener sourceWindowTranslator;
    private final DrmService drmService;
    private final DrmSessionManagerProvider drmSessionManagerProvider;
    private final CompositeLoaderFactory loaderFactory;
    private final BufferLevelProvider bufferLevelProvider;
    private final DownloadQualityListener downloadQualityTranslator;
    private final MediaTrackSelector mediaTrackSelector;
    private final MediaTracksListener trackChangeObserver;
    private final SelectedVideoQualityProcessor selectedVideoQualityProcessor;
    private final AvailableSubtitleTrackProcessor availableSubtitleTrackProcessor;
    private final SelectedSubtitleTrackProcessor selectedSubtitleTrackProcessor;
    private final ForcedSubtitleTrackProcessor forcedSubtitleTrackProcessor;
    /**
     * Exposed through getAudioTrackIdStorage and, unlike the three audio processors declared after
     * it, not disposed by dispose.
     */
    private final TrackGroupIdStorage audioTrackIdStorage;
    private final AvailableAudioProcessor availableAudioProcessor;
    private final SelectedAudioProcessor selectedAudioProcessor;
    private final PreferredAudioProcessor preferredAudioProcessor;
    private final DeficiencyService2 deficiencyService;

    /**
     * Stores each argument as given, with no null checks and no copies. The twenty-nine parameters
     * must stay in the same order as the arguments passed by SourceBundleFactory.create. Because
     * each parameter type is distinct, swapping two of them fails to compile unless one type can
     * be assigned to the other.
     */
    public SourceBundle(Player2 exoPlayer, SourceStore2 store, CastSourcesManager castSourcesManager, DurationService durationService, MediaSourceListener mediaSourceListener, ThumbnailTrackProvider thumbnailService, TimedEventTrack<MetadataHolder> metadataSchedule, MediaSourceCreator mediaSourceFactory, AvailableVideoQualityProcessor availableVideoQualityProcessor, DashEventStreamMetadataTranslator dashEventStreamMetadataTranslator, SegmentMetadataSource scteMetadataTranslator, DateRangeSource dateRangeMetadataTranslator, StoreTimelineListener sourceWindowTranslator, DrmService drmService, DrmSessionManagerProvider drmSessionManagerProvider, CompositeLoaderFactory loaderFactory, BufferLevelProvider bufferLevelProvider, DownloadQualityListener downloadQualityTranslator, MediaTrackSelector mediaTrackSelector, MediaTracksListener trackChangeObserver, SelectedVideoQualityProcessor selectedVideoQualityProcessor, AvailableSubtitleTrackProcessor availableSubtitleTrackProcessor, SelectedSubtitleTrackProcessor selectedSubtitleTrackProcessor, ForcedSubtitleTrackProcessor forcedSubtitleTrackProcessor, TrackGroupIdStorage audioTrackIdStorage, AvailableAudioProcessor availableAudioProcessor, SelectedAudioProcessor selectedAudioProcessor, PreferredAudioProcessor preferredAudioProcessor, DeficiencyService2 deficiencyService) {
        this.exoPlayer = exoPlayer;
        this.store = store;
        this.castSourcesManager = castSourcesManager;
        this.durationService = durationService;
        this.mediaSourceListener = mediaSourceListener;
        this.thumbnailService = thumbnailService;
        this.metadataSchedule = metadataSchedule;
        this.mediaSourceFactory = mediaSourceFactory;
        this.availableVideoQualityProcessor = availableVideoQualityProcessor;
        this.dashEventStreamMetadataTranslator = dashEventStreamMetadataTranslator;
        this.scteMetadataTranslator = scteMetadataTranslator;
        this.dateRangeMetadataTranslator = dateRangeMetadataTranslator;
        this.sourceWindowTranslator = sourceWindowTranslator;
        this.drmService = drmService;
        this.drmSessionManagerProvider = drmSessionManagerProvider;
        this.loaderFactory = loaderFactory;
        this.bufferLevelProvider = bufferLevelProvider;
        this.downloadQualityTranslator = downloadQualityTranslator;
        this.mediaTrackSelector = mediaTrackSelector;
        this.trackChangeObserver = trackChangeObserver;
        this.selectedVideoQualityProcessor = selectedVideoQualityProcessor;
        this.availableSubtitleTrackProcessor = availableSubtitleTrackProcessor;
        this.selectedSubtitleTrackProcessor = selectedSubtitleTrackProcessor;
        this.forcedSubtitleTrackProcessor = forcedSubtitleTrackProcessor;
        this.audioTrackIdStorage = audioTrackIdStorage;
        this.availableAudioProcessor = availableAudioProcessor;
        this.selectedAudioProcessor = selectedAudioProcessor;
        this.preferredAudioProcessor = preferredAudioProcessor;
        this.deficiencyService = deficiencyService;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes through it are seen by
     * everything else holding the same store. dispose does not dispose the store.
     */
    public final SourceStore2 getStore() {
        return this.store;
    }

    /**
     * Returns the same instance that dispose disposes, so any caller holding it shares the
     * bundle's teardown.
     */
    public final ThumbnailTrackProvider getThumbnailService() {
        return this.thumbnailService;
    }

    /**
     * The returned storage survives dispose, because dispose never calls dispose on it.
     */
    public final TrackGroupIdStorage getAudioTrackIdStorage() {
        return this.audioTrackIdStorage;
    }

    /**
     * Calls dispose on eighteen components in a fixed order. First the duration service, the media
     * source listener and the thumbnail provider, then the three metadata translators, the
     * timeline listener and DRM, and finally the video quality, download quality, track change,
     * subtitle and audio processors. The other eleven fields, among them the player, store, track
     * selector, buffer level provider and deficiency service, are not disposed here. There is no
     * guard against repeat calls, so a second call disposes every component again. If one dispose
     * throws, the components after it in this list are not reached.
     */
    @Override
    public void dispose() {
        // The duration service is disposed first, and getDurationService hands out this same
        // instance, so callers should expect it to be shut down once the bundle is.
        durationService.dispose();
        mediaSourceListener.dispose();
        thumbnailService.dispose();
        dashEventStreamMetadataTranslator.dispose();
        scteMetadataTranslator.dispose();
        dateRangeMetadataTranslator.dispose();
        sourceWindowTranslator.dispose();
        drmService.dispose();
        availableVideoQualityProcessor.dispose();
        downloadQualityTranslator.dispose();
        trackChangeObserver.dispose();
        selectedVideoQualityProcessor.dispose();
        availableSubtitleTrackProcessor.dispose();
        selectedSubtitleTrackProcessor.dispose();
        forcedSubtitleTrackProcessor.dispose();
        availableAudioProcessor.dispose();
        selectedAudioProcessor.dispose();
        preferredAudioProcessor.dispose();
    }

    /**
     * Not disposed by dispose, so the returned provider is unaffected by the bundle's teardown.
     */
    public final BufferLevelProvider getBufferLevelProvider() {
        return this.bufferLevelProvider;
    }

    public final DeficiencyService2 getDeficiencyService() {
        return this.deficiencyService;
    }

    /**
     * Returns the session manager provider, which is not disposed here, unlike the separate
     * drmService field.
     */
    public final DrmSessionManagerProvider getDrmSessionManagerProvider() {
        return this.drmSessionManagerProvider;
    }

    public final DurationService getDurationService() {
        return this.durationService;
    }

    /**
     * The creator returned here is not disposed by dispose.
     */
    public final MediaSourceCreator getMediaSourceFactory() {
        return this.mediaSourceFactory;
    }

    /**
     * The selector is not disposed by dispose, while trackChangeObserver, which sits next to it,
     * is.
     */
    public final MediaTrackSelector getMediaTrackSelector() {
        return this.mediaTrackSelector;
    }

    public final TimedEventTrack<MetadataHolder> getMetadataSchedule() {
        return this.metadataSchedule;
    }

    /**
     * Lists every field by name in declaration order, using each component's own toString. A null
     * castSourcesManager appears as the text null, because string concatenation converts a null
     * reference to that word. Any other field that is null prints the same way.
     */
    @Override
    public String toString() {
        return "SourceBundle(exoPlayer=" + exoPlayer + ", store=" + store + ", castSourcesManager=" + castSourcesManager + ", durationService=" + durationService + ", mediaSourceListener=" + mediaSourceListener + ", thumbnailService=" + thumbnailService + ", metadataSchedule=" + metadataSchedule + ", mediaSourceFactory=" + mediaSourceFactory + ", availableVideoQualityProcessor=" + availableVideoQualityProcessor + ", dashEventStreamMetadataTranslator=" + dashEventStreamMetadataTranslator + ", scteMetadataTranslator=" + scteMetadataTranslator + ", dateRangeMetadataTranslator=" + dateRangeMetadataTranslator + ", sourceWindowTranslator=" + sourceWindowTranslator + ", drmService=" + drmService + ", drmSessionManagerProvider=" + drmSessionManagerProvider + ", loaderFactory=" + loaderFactory + ", bufferLevelProvider=" + bufferLevelProvider + ", downloadQualityTranslator=" + downloadQualityTranslator + ", mediaTrackSelector=" + mediaTrackSelector + ", trackChangeObserver=" + trackChangeObserver + ", selectedVideoQualityProcessor=" + selectedVideoQualityProcessor + ", availableSubtitleTrackProcessor=" + availableSubtitleTrackProcessor + ", selectedSubtitleTrackProcessor=" + selectedSubtitleTrackProcessor + ", forcedSubtitleTrackProcessor=" + forcedSubtitleTrackProcessor + ", audioTrackIdStorage=" + audioTrackIdStorage + ", availableAudioProcessor=" + availableAudioProcessor + ", selectedAudioProcessor=" + selectedAudioProcessor + ", preferredAudioProcessor=" + preferredAudioProcessor + ", deficiencyService=" + deficiencyService + ')';
    }

    /**
     * Folds the fields in declaration order as h = h * 31 + fieldHash, and int overflow wraps
     * silently. For example, if exoPlayer hashes to 1, store to 2 and castSourcesManager is null,
     * the first steps give 1 * 31 + 2 = 33, then 33 * 31 + 0 = 1023, and so on through
     * deficiencyService. Only castSourcesManager is null-checked, so every other field must be
     * non-null here or the call throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return (((((((((((((((((((((((((((((((((((((((((((((((((((((((exoPlayer.hashCode() * 31) + store.hashCode()) * 31) + (castSourcesManager == null ? 0 : castSourcesManager.hashCode())) * 31) + durationService.hashCode()) * 31) + mediaSourceListener.hashCode()) * 31) + thumbnailService.hashCode()) * 31) + metadataSchedule.hashCode()) * 31) + mediaSourceFactory.hashCode()) * 31) + availableVideoQualityProcessor.hashCode()) * 31) + dashEventStreamMetadataTranslator.hashCode()) * 31) + scteMetadataTranslator.hashCode()) * 31) + dateRangeMetadataTranslator.hashCode()) * 31) + sourceWindowTranslator.hashCode()) * 31) + drmService.hashCode()) * 31) + drmSessionManagerProvider.hashCode()) * 31) + loaderFactory.hashCode()) * 31) + bufferLevelProvider.hashCode()) * 31) + downloadQualityTranslator.hashCode()) * 31) + mediaTrackSelector.hashCode()) * 31) + trackChangeObserver.hashCode()) * 31) + selectedVideoQualityProcessor.hashCode()) * 31) + availableSubtitleTrackProcessor.hashCode()) * 31) + selectedSubtitleTrackProcessor.hashCode()) * 31) + forcedSubtitleTrackProcessor.hashCode()) * 31) + audioTrackIdStorage.hashCode()) * 31) + availableAudioProcessor.hashCode()) * 31) + selectedAudioProcessor.hashCode()) * 31) + preferredAudioProcessor.hashCode()) * 31) + deficiencyService.hashCode();
    }

    /**
     * Returns true at once when both references are the same object. The instanceof test also
     * rejects null, because null is never an instance of any class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SourceBundle)) {
            return false;
        }
        // This cast cannot fail, because the instanceof test passed and the class is final, so no
        // subclass can reach this point.
        SourceBundle sourceBundle = (SourceBundle) obj;
        // Compares all twenty-nine fields pairwise with the Kotlin runtime's null-safe
        // Intrinsics.areEqual and stops at the first mismatch. The result therefore rests on each
        // component's own equals, which means identity for any class that does not override it.
        // The fields are compared in the same order hashCode folds them.
        return Intrinsics.areEqual(exoPlayer, sourceBundle.exoPlayer) && Intrinsics.areEqual(store, sourceBundle.store) && Intrinsics.areEqual(castSourcesManager, sourceBundle.castSourcesManager) && Intrinsics.areEqual(durationService, sourceBundle.durationService) && Intrinsics.areEqual(mediaSourceListener, sourceBundle.mediaSourceListener) && Intrinsics.areEqual(thumbnailService, sourceBundle.thumbnailService) && Intrinsics.areEqual(metadataSchedule, sourceBundle.metadataSchedule) && Intrinsics.areEqual(mediaSourceFactory, sourceBundle.mediaSourceFactory) && Intrinsics.areEqual(availableVideoQualityProcessor, sourceBundle.availableVideoQualityProcessor) && Intrinsics.areEqual(dashEventStreamMetadataTranslator, sourceBundle.dashEventStreamMetadataTranslator) && Intrinsics.areEqual(scteMetadataTranslator, sourceBundle.scteMetadataTranslator) && Intrinsics.areEqual(dateRangeMetadataTranslator, sourceBundle.dateRangeMetadataTranslator) && Intrinsics.areEqual(sourceWindowTranslator, sourceBundle.sourceWindowTranslator) && Intrinsics.areEqual(drmService, sourceBundle.drmService) && Intrinsics.areEqual(drmSessionManagerProvider, sourceBundle.drmSessionManagerProvider) && Intrinsics.areEqual(loaderFactory, sourceBundle.loaderFactory) && Intrinsics.areEqual(bufferLevelProvider, sourceBundle.bufferLevelProvider) && Intrinsics.areEqual(downloadQualityTranslator, sourceBundle.downloadQualityTranslator) && Intrinsics.areEqual(mediaTrackSelector, sourceBundle.mediaTrackSelector) && Intrinsics.areEqual(trackChangeObserver, sourceBundle.trackChangeObserver) && Intrinsics.areEqual(selectedVideoQualityProcessor, sourceBundle.selectedVideoQualityProcessor) && Intrinsics.areEqual(availableSubtitleTrackProcessor, sourceBundle.availableSubtitleTrackProcessor) && Intrinsics.areEqual(selectedSubtitleTrackProcessor, sourceBundle.selectedSubtitleTrackProcessor) && Intrinsics.areEqual(forcedSubtitleTrackProcessor, sourceBundle.forcedSubtitleTrackProcessor) && Intrinsics.areEqual(audioTrackIdStorage, sourceBundle.audioTrackIdStorage) && Intrinsics.areEqual(availableAudioProcessor, sourceBundle.availableAudioProcessor) && Intrinsics.areEqual(selectedAudioProcessor, sourceBundle.selectedAudioProcessor) && Intrinsics.areEqual(preferredAudioProcessor, sourceBundle.preferredAudioProcessor) && Intrinsics.areEqual(deficiencyService, sourceBundle.deficiencyService);
    }
}
