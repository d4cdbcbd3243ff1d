/*
 * Builds SourceBundle instances for dependency injection based on javax.inject.Provider. The
 * constructor only keeps twenty-nine providers, one per bundle component, and calls none of them.
 * Each get() asks every provider for a value in parameter order and hands the results to the
 * static create overload that constructs the bundle. A second static create overload wraps a set
 * of providers into a new factory. Callers can therefore build either a factory from providers or
 * a bundle from ready instances. Whether two bundles share components depends only on what the
 * providers return on each call.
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
import javax.inject.Provider;

/**
 * Implements Provider<SourceBundle>, so anything that expects that interface can ask for a bundle.
 * The factory keeps no bundle of its own and caches none between calls.
 */
public final class SourceBundleFactory implements Provider<SourceBundle> {

    /**
     * One provider per SourceBundle constructor parameter, declared in the same order. Each is
     * final and set once, in the constructor.
     */
    private final Provider<Player2> exoPlayerProvider;
    private final Provider<SourceStore2> storeProvider;
    /**
     * Its value may come back null. Of all the components, SourceBundle.hashCode tolerates null
     * only for this one.
     */
    private final Provider<CastSourcesManager> castSourcesManagerProvider;
    private final Provider<DurationService> durationServiceProvider;
    private final Provider<MediaSourceListener> mediaSourceListenerProvider;
    private final Provider<ThumbnailTrackProvider> thumbnailServiceProvider;
    private final Provider<TimedEventTrack<MetadataHolder>> metadataScheduleProvider;
    private final Provider<MediaSourceCreator> mediaSourceFactoryProvider;
    private final Provider<AvailableVideoQualityProcessor> availableVideoQualityProcessorProvider;
    private final Provider<DashEventStreamMetadataTranslator> dashEventStreamMetadataTranslatorProvider;
    private final Provider<SegmentMetadataSource> scteMetadataTranslatorProvider;
    private final Provider<DateRangeSource> dateRangeMetadataTranslatorProvider;
    private final Provider<StoreTimelineListener> sourceWindowTranslatorProvider;
    private final Provider<DrmService> drmServiceProvider;
    /**
     * Supplies the DrmSessionManagerProvider that becomes the fifteenth bundle argument; it
     * follows the same rules as its neighbours despite the different field suffix.
     */
    private final Provider<DrmSessionManagerProvider> drmSessionManagerProviderHolder;
    private final Provider<CompositeLoaderFactory> loaderFactoryProvider;
    private final Provider<BufferLevelProvider> bufferLevelProviderProvider;
    private final Provider<DownloadQualityListener> downloadQualityTranslatorProvider;
    private final Provider<MediaTrackSelector> mediaTrackSelectorProvider;
    private final Provider<MediaTracksListener> trackChangeObserverProvider;
    private final Provider<SelectedVideoQualityProcessor> selectedVideoQualityProcessorProvider;
    private final Provider<AvailableSubtitleTrackProcessor> availableSubtitleTrackProcessorProvider;
    private final Provider<SelectedSubtitleTrackProcessor> selectedSubtitleTrackProcessorProvider;
    private final Provider<ForcedSubtitleTrackProcessor> forcedSubtitleTrackProcessorProvider;
    private final Provider<TrackGroupIdStorage> audioTrackIdStorageProvider;
    private final Provider<AvailableAudioProcessor> availableAudioProcessorProvider;
    private final Provider<SelectedAudioProcessor> selectedAudioProcessorProvider;
    private final Provider<PreferredAudioProcessor> preferredAudioProcessorProvider;
    /**
     * The last provider; its value becomes the final SourceBundle argument and the last field
     * folded into the bundle's hashCode.
     */
    private final Provider<DeficiencyService2> deficiencyServiceProvider;

    /**
     * Maps parameters by position only: provider feeds the player, provider2 the store, and so on
     * up to provider29 for the deficiency service, matching the SourceBundle parameter order. No
     * provider is invoked here, so nothing is built until get() runs. A null provider is only
     * noticed when get() calls it and throws NullPointerException.
     */
    public SourceBundleFactory(Provider<Player2> provider, Provider<SourceStore2> provider2, Provider<CastSourcesManager> provider3, Provider<DurationService> provider4, Provider<MediaSourceListener> provider5, Provider<ThumbnailTrackProvider> provider6, Provider<TimedEventTrack<MetadataHolder>> provider7, Provider<MediaSourceCreator> provider8, Provider<AvailableVideoQualityProcessor> provider9, Provider<DashEventStreamMetadataTranslator> provider10, Provider<SegmentMetadataSource> provider11, Provider<DateRangeSource> provider12, Provider<StoreTimelineListener> provider13, Provider<DrmService> provider14, Provider<DrmSessionManagerProvider> provider15, Provider<CompositeLoaderFactory> provider16, Provider<BufferLevelProvider> provider17, Provider<DownloadQualityListener> provider18, Provider<MediaTrackSelector> provider19, Provider<MediaTracksListener> provider20, Provider<SelectedVideoQualityProcessor> provider21, Provider<AvailableSubtitleTrackProcessor> provider22, Provider<SelectedSubtitleTrackProcessor> provider23, Provider<ForcedSubtitleTrackProcessor> provider24, Provider<TrackGroupIdStorage> provider25, Provider<AvailableAudioProcessor> provider26, Provider<SelectedAudioProcessor> provider27, Provider<PreferredAudioProcessor> provider28, Provider<DeficiencyService2> provider29) {
        this.exoPlayerProvider = provider;
        this.storeProvider = provider2;
        this.castSourcesManagerProvider = provider3;
        this.durationServiceProvider = provider4;
        this.mediaSourceListenerProvider = provider5;
        this.thumbnailServiceProvider = provider6;
        this.metadataScheduleProvider = provider7;
        this.mediaSourceFactoryProvider = provider8;
        this.availableVideoQualityProcessorProvider = provider9;
        this.dashEventStreamMetadataTranslatorProvider = provider10;
        this.scteMetadataTranslatorProvider = provider11;
        this.dateRangeMetadataTranslatorProvider = provider12;
        this.sourceWindowTranslatorProvider = provider13;
        this.drmServiceProvider = provider14;
        this.drmSessionManagerProviderHolder = provider15;
        this.loaderFactoryProvider = provider16;
        this.bufferLevelProviderProvider = provider17;
        this.downloadQualityTranslatorProvider = provider18;
        this.mediaTrackSelectorProvider = provider19;
        this.trackChangeObserverProvider = provider20;
        this.selectedVideoQualityProcessorProvider = provider21;
        this.availableSubtitleTrackProcessorProvider = provider22;
        this.selectedSubtitleTrackProcessorProvider = provider23;
        this.forcedSubtitleTrackProcessorProvider = provider24;
        this.audioTrackIdStorageProvider = provider25;
        this.availableAudioProcessorProvider = provider26;
        this.selectedAudioProcessorProvider = provider27;
        this.preferredAudioProcessorProvider = provider28;
        this.deficiencyServiceProvider = provider29;
    }

    /**
     * Each call invokes all twenty-nine providers once and builds a fresh SourceBundle from the
     * results. Java evaluates the arguments left to right, so the player provider runs first and
     * the deficiency provider last. If a provider throws, the providers after it are not called
     * and no bundle is created. Values a provider returns are passed through unchanged, including
     * null.
     */
    @Override
    public SourceBundle get() {
        // The argument order must match the create overload below. For example, the fourteenth
        // provider's value becomes the bundle's drmService, and the fifteenth, from
        // drmSessionManagerProviderHolder, becomes its drmSessionManagerProvider.
        return create(this.exoPlayerProvider.get(), this.storeProvider.get(), this.castSourcesManagerProvider.get(), this.durationServiceProvider.get(), this.mediaSourceListenerProvider.get(), this.thumbnailServiceProvider.get(), this.metadataScheduleProvider.get(), this.mediaSourceFactoryProvider.get(), this.availableVideoQualityProcessorProvider.get(), this.dashEventStreamMetadataTranslatorProvider.get(), this.scteMetadataTranslatorProvider.get(), this.dateRangeMetadataTranslatorProvider.get(), this.sourceWindowTranslatorProvider.get(), this.drmServiceProvider.get(), this.drmSessionManagerProviderHolder.get(), this.loaderFactoryProvider.get(), this.bufferLevelProviderProvider.get(), this.downloadQualityTranslatorProvider.get(), this.mediaTrackSelectorProvider.get(), this.trackChangeObserverProvider.get(), this.selectedVideoQualityProcessorProvider.get(), this.availableSubtitleTrackProcessorProvider.get(), this.selectedSubtitleTrackProcessorProvider.get(), this.forcedSubtitleTrackProcessorProvider.get(), this.audioTrackIdStorageProvider.get(), this.availableAudioProcessorProvider.get(), this.selectedAudioProcessorProvider.get(), this.preferredAudioProcessorProvider.get(), this.deficiencyServiceProvider.get());
    }

    /**
     * Static way to build a factory from providers. It only forwards them to the constructor, so a
     * factory made here and one made with new hold the same state.
     */
    public static SourceBundleFactory create(Provider<Player2> provider, Provider<SourceStore2> provider2, Provider<CastSourcesManager> provider3, Provider<DurationService> provider4, Provider<MediaSourceListener> provider5, Provider<ThumbnailTrackProvider> provider6, Provider<TimedEventTrack<MetadataHolder>> provider7, Provider<MediaSourceCreator> provider8, Provider<AvailableVideoQualityProcessor> provider9, Provider<DashEventStreamMetadataTranslator> provider10, Provider<SegmentMetadataSource> provider11, Provider<DateRangeSource> provider12, Provider<StoreTimelineListener> provider13, Provider<DrmService> provider14, Provider<DrmSessionManagerProvider> provider15, Provider<CompositeLoaderFactory> provider16, Provider<BufferLevelProvider> provider17, Provider<DownloadQualityListener> provider18, Provider<MediaTrackSelector> provider19, Provider<MediaTracksListener> provider20, Provider<SelectedVideoQualityProcessor> provider21, Provider<AvailableSubtitleTrackProcessor> provider22, Provider<SelectedSubtitleTrackProcessor> provider23, Provider<ForcedSubtitleTrackProcessor> provider24, Provider<TrackGroupIdStorage> provider25, Provider<AvailableAudioProcessor> provider26, Provider<SelectedAudioProcessor> provider27, Provider<PreferredAudioProcessor> provider28, Provider<DeficiencyService2> provider29) {
        // The providers are passed on in the order received, so the caller's ordering determines
        // which provider fills which field.
        return new SourceBundleFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29);
    }

    /**
     * Builds a bundle directly from ready components. get() relies on it after resolving its
     * providers, and as a public static method it also lets code assemble a bundle by hand. Its
     * parameter order, the one in get() and the one in the SourceBundle constructor must stay
     * aligned whenever a component is added or removed.
     */
    public static SourceBundle create(Player2 player2, SourceStore2 sourceStore2, CastSourcesManager castSourcesManager, DurationService durationService, MediaSourceListener mediaSourceListener, ThumbnailTrackProvider thumbnailTrackProvider, TimedEventTrack<MetadataHolder> timedEventTrack, MediaSourceCreator mediaSourceCreator, AvailableVideoQualityProcessor availableVideoQualityProcessor, DashEventStreamMetadataTranslator dashEventStreamMetadataTranslator, SegmentMetadataSource segmentMetadataSource, DateRangeSource dateRangeSource, StoreTimelineListener storeTimelineListener, DrmService drmService, DrmSessionManagerProvider drmSessionManagerProvider, CompositeLoaderFactory compositeLoaderFactory, BufferLevelProvider bufferLevelProvider, DownloadQualityListener downloadQualityListener, MediaTrackSelector mediaTrackSelector, MediaTracksListener mediaTracksListener, SelectedVideoQualityProcessor selectedVideoQualityProcessor, AvailableSubtitleTrackProcessor availableSubtitleTrackProcessor, SelectedSubtitleTrackProcessor selectedSubtitleTrackProcessor, ForcedSubtitleTrackProcessor forcedSubtitleTrackProcessor, TrackGroupIdStorage trackGroupIdStorage, AvailableAudioProcessor availableAudioProcessor, SelectedAudioProcessor selectedAudioProcessor, PreferredAudioProcessor preferredAudioProcessor, DeficiencyService2 deficiencyService2) {
        // Forwards every argument unchanged and in the same position. Any null given here reaches
        // the bundle as is, and no component is created, copied or checked on the way.
        return new SourceBundle(player2, sourceStore2, castSourcesManager, durationService, mediaSourceListener, thumbnailTrackProvider, timedEventTrack, mediaSourceCreator, availableVideoQualityProcessor, dashEventStreamMetadataTranslator, segmentMetadataSource, dateRangeSource, storeTimelineListener, drmService, drmSessionManagerProvider, compositeLoaderFactory, bufferLevelProvider, downloadQualityListener, mediaTrackSelector, mediaTracksListener, selectedVideoQualityProcessor, availableSubtitleTrackProcessor, selectedSubtitleTrackProcessor, forcedSubtitleTrackProcessor, trackGroupIdStorage, availableAudioProcessor, selectedAudioProcessor, preferredAudioProcessor, deficiencyService2);
    }
}
