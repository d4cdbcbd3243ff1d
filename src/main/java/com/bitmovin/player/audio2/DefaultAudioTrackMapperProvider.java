package com.bitmovin.player.audio2;

import com.bitmovin.player.audio3.AudioQualityProvider;
import com.bitmovin.player.errors.DeficiencyService2;
import com.bitmovin.player.source.SourceProvider;

/**
 * Each get() queries all five providers and builds a new mapper. The mapper resolves the source in
 * its constructor, so the id from sourceIdProvider must already be known to sourceProvider at that
 * point.
 */
public final class DefaultAudioTrackMapperProvider implements he.a_2<DefaultAudioTrackMapper> {

    private final he.a_2<String> sourceIdProvider;
    private final he.a_2<SourceProvider> sourceProvider;
    private final he.a_2<AudioQualityProvider> qualityTranslatorProvider;
    private final he.a_2<DeficiencyService2> deficiencyServiceProvider;
    private final he.a_2<TrackGroupIdStorage> trackIdStorageProvider;

    public DefaultAudioTrackMapperProvider(
            he.a_2<String> sourceIdProvider,
            he.a_2<SourceProvider> sourceProvider,
            he.a_2<AudioQualityProvider> qualityTranslatorProvider,
            he.a_2<DeficiencyService2> deficiencyServiceProvider,
            he.a_2<TrackGroupIdStorage> trackIdStorageProvider
    ) {
        this.sourceIdProvider = sourceIdProvider;
        this.sourceProvider = sourceProvider;
        this.qualityTranslatorProvider = qualityTranslatorProvider;
        this.deficiencyServiceProvider = deficiencyServiceProvider;
        this.trackIdStorageProvider = trackIdStorageProvider;
    }

    @Override
    public DefaultAudioTrackMapper get() {
        return createMapper(
                sourceIdProvider.get(),
                sourceProvider.get(),
                qualityTranslatorProvider.get(),
                deficiencyServiceProvider.get(),
                trackIdStorageProvider.get()
        );
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public static DefaultAudioTrackMapperProvider create(
            he.a_2<String> sourceIdProvider,
            he.a_2<SourceProvider> sourceProvider,
            he.a_2<AudioQualityProvider> qualityTranslatorProvider,
            he.a_2<DeficiencyService2> deficiencyServiceProvider,
            he.a_2<TrackGroupIdStorage> trackIdStorageProvider
    ) {
        return new DefaultAudioTrackMapperProvider(
                sourceIdProvider,
                sourceProvider,
                qualityTranslatorProvider,
                deficiencyServiceProvider,
                trackIdStorageProvider
        );
    }

    /**
     * Pass-through whose argument order matches the DefaultAudioTrackMapper constructor. Keep both
     * in step when either signature changes.
     */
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
