package com.bitmovin.player.trackselection;

import bc.k_2;
import bc.n_2;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlayerStore2;
import com.bitmovin.player.source3.SourceStore;

import gb.s_2;

import app.reflect2.y_2;

/**
 * Builds track selection parameters from the per-source preferences in the store. Audio, video and
 * subtitle choices become overrides on top of the base parameters.
 */
public final class TrackSelectionOverrides implements TrackParametersAdjuster {
    private final PlayerStore2 store;
    private final SourceProvider sourceProvider;

    public TrackSelectionOverrides(PlayerStore2 store, SourceProvider sourceProvider) {
        o6.a_2.e(store, "store");
        o6.a_2.e(sourceProvider, "sourceProvider");
        this.store = store;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public bc.g_2.d_2 adjustParameters(bc.g_2.d_2 baseParameters, String sourceId, s_2 mediaPeriodId, k_2.a_2 mappedTrackInfo) {
        o6.a_2.e(baseParameters, "baseParameters");
        o6.a_2.e(sourceId, "sourceId");
        o6.a_2.e(mediaPeriodId, "mediaPeriodId");
        o6.a_2.e(mappedTrackInfo, "mappedTrackInfo");
        // If the store has no entry for this id, or no pending source exists for it, nothing is
        // applied and the base parameters come back unchanged.
        SourceStore sourceStore = (SourceStore)this.store.get(y_2.a(SourceStore.class), sourceId);
        if (sourceStore == null) {
            return baseParameters;
        } else {
            PlayerSource playerSource = this.sourceProvider.getNextSourceById(sourceId);
            if (playerSource == null) {
                return baseParameters;
            } else {
                // Starts from the overrides already present in the base parameters rather than
                // from an empty set.
                n_2.b_2 overridesBuilder = baseParameters.B.a();
                // This is null unless the period is the source's active period and an audio
                // selection exists.
                AudioTrack periodTrack = TrackSelectionHelperKt.findAudioTrack(mediaPeriodId, sourceStore);
                TrackSelectionHelperKt.applyAudioSelection(overridesBuilder, mappedTrackInfo, playerSource.getSourceConfig(), (AudioTrack)sourceStore.getPreferredAudioTrack().getValue(), (AudioQuality)sourceStore.getPreferredAudioQuality().getValue(), periodTrack);
                TrackSelectionHelperKt.applyVideoSelection(overridesBuilder, mappedTrackInfo, (VideoQuality)sourceStore.getSelectedVideoQuality().getValue());
                // Subtitle selection also sets a per-renderer flag, so it needs the full
                // parameters builder and not only the override builder.
                bc.g_2.e_2 builder = baseParameters.b();
                TrackSelectionHelperKt.applySubtitleSelection(builder, overridesBuilder, mappedTrackInfo, (SubtitleTrack)sourceStore.getSelectedSubtitleTrack().getValue());
                // The overrides are written back only after all three apply calls have added to
                // them.
                builder.w = overridesBuilder.a();
                return builder.d();
            }
        }
    }
}
