/*
 * Adjusts track-selector parameters for one source and media period from the selection state held
 * in that source's store. adjustParameters looks up the SourceStore and the PlayerSource by source
 * id and returns the base parameters unchanged if either is missing. Otherwise it copies the
 * parameters into a builder, applies audio, then video, then subtitle choices through
 * TrackSelectionHelperKt, and builds the result.
 */
package com.bitmovin.player.trackselection;


import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlayerStore2;
import com.bitmovin.player.source3.SourceStore;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class TrackSelectionOverrides implements TrackParametersAdjuster {
    private final PlayerStore2 store;
    private final SourceProvider sourceProvider;

    public TrackSelectionOverrides(PlayerStore2 store, SourceProvider sourceProvider) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        this.store = store;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public DefaultTrackSelector.Parameters adjustParameters(DefaultTrackSelector.Parameters baseParameters, String sourceId, MediaPeriodId mediaPeriodId, MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        Intrinsics.checkNotNullParameter(baseParameters, "baseParameters");
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(mediaPeriodId, "mediaPeriodId");
        Intrinsics.checkNotNullParameter(mappedTrackInfo, "mappedTrackInfo");
        // The store is looked up by class and source id. A source without a store gets its base
        // parameters back untouched.
        SourceStore sourceStore = (SourceStore)this.store.get(Reflection.getOrCreateKotlinClass(SourceStore.class), sourceId);
        if (sourceStore == null) {
            return baseParameters;
        } else {
            // The next source with this id supplies the audio track id storage, which maps audio
            // track ids to track groups.
            PlayerSource playerSource = this.sourceProvider.getNextSourceById(sourceId);
            if (playerSource == null) {
                return baseParameters;
            } else {
                // Starts from the overrides already present in the base parameters rather than
                // from an empty set. Subtitle selection also sets a per-renderer flag, so it needs
                // the full parameters builder; the overrides are added to the same builder.
                DefaultTrackSelector.Parameters.Builder builder = baseParameters.buildUpon();
                TrackSelectionParameters.Builder overridesBuilder = builder;
                // Null unless this period is the store's active period. Otherwise it is the active
                // audio selection's track, used as the fallback group when only a quality is
                // preferred.
                AudioTrack periodTrack = TrackSelectionHelperKt.findAudioTrack(mediaPeriodId, sourceStore);
                TrackSelectionHelperKt.applyAudioSelection(overridesBuilder, mappedTrackInfo, playerSource.getAudioTrackIdStorage(), sourceStore.getPreferredAudioTrack().getValue(), sourceStore.getPreferredAudioQuality().getValue(), periodTrack);
                TrackSelectionHelperKt.applyVideoSelection(overridesBuilder, mappedTrackInfo, sourceStore.getSelectedVideoQuality().getValue());
                // A null selected subtitle track disables the text renderer in the returned
                // parameters, and a non-null one re-enables it, so each adjustment resets that
                // flag.
                TrackSelectionHelperKt.applySubtitleSelection(builder, overridesBuilder, mappedTrackInfo, sourceStore.getSelectedSubtitleTrack().getValue());
                return builder.build();
            }
        }
    }
}
