/*
 * Dependency provider that builds a new DefaultAudioTrackMapper on each get(), using the current
 * values of five injected providers. create() only stores the providers, so nothing is resolved
 * until get() is called. createMapper() builds a mapper directly from values that are already
 * available. Because the mapper reads the source config in its constructor, the source named by
 * sourceIdProvider must already be available from sourceProvider when get() runs.
 */
package com.bitmovin.player.audio2;

import com.bitmovin.player.audio3.AudioQualityProvider;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;
import javax.inject.Provider;

public final class DefaultAudioTrackMapperProvider implements Provider<DefaultAudioTrackMapper> {

    /**
     * Each of these providers is queried once per get(). Whether two mappers share a
     * SourceProvider, quality provider, deficiency service or id storage therefore depends on what
     * these providers return.
     */
    private final Provider<String> sourceIdProvider;
    private final Provider<SourceProvider> sourceProvider;
    private final Provider<AudioQualityProvider> qualityTranslatorProvider;
    private final Provider<DeficiencyService2> deficiencyServiceProvider;
    private final Provider<TrackGroupIdStorage> trackIdStorageProvider;

    public DefaultAudioTrackMapperProvider(
            Provider<String> sourceIdProvider,
            Provider<SourceProvider> sourceProvider,
            Provider<AudioQualityProvider> qualityTranslatorProvider,
            Provider<DeficiencyService2> deficiencyServiceProvider,
            Provider<TrackGroupIdStorage> trackIdStorageProvider
    ) {
        this.sourceIdProvider = sourceIdProvider;
        this.sourceProvider = sourceProvider;
        this.qualityTranslatorProvider = qualityTranslatorProvider;
        this.deficiencyServiceProvider = deficiencyServiceProvider;
        this.trackIdStorageProvider = trackIdStorageProvider;
    }

    @Override
    public DefaultAudioTrackMapper get() {
        // Java evaluates the arguments left to right, so sourceIdProvider.get() runs first and
        // trackIdStorageProvider.get() runs last.
        return createMapper(
                sourceIdProvider.get(),
                sourceProvider.get(),
                qualityTranslatorProvider.get(),
                deficiencyServiceProvider.get(),
                trackIdStorageProvider.get()
        );
    }

    public static DefaultAudioTrackMapperProvider create(
            Provider<String> sourceIdProvider,
            Provider<SourceProvider> sourceProvider,
            Provider<AudioQualityProvider> qualityTranslatorProvider,
            Provider<DeficiencyService2> deficiencyServiceProvider,
            Provider<TrackGroupIdStorage> trackIdStorageProvider
    ) {
        return new DefaultAudioTrackMapperProvider(
                sourceIdProvider,
                sourceProvider,
                qualityTranslatorProvider,
                deficiencyServiceProvider,
                trackIdStorageProvider
        );
    }

    public static DefaultAudioTrackMapper createMapper(
            String sourceId,
            SourceProvider sourceProvider,
            AudioQualityProvider qualityTranslator,
            DeficiencyService2 deficiencyService,
            TrackGroupIdStorage audioTrackIdStorage
    ) {
        return new DefaultAudioTrackMapper(
                sourceId,
                sourceProvider,
                qualityTranslator,
                deficiencyService,
                audioTrackIdStorage
        );
    }
}
