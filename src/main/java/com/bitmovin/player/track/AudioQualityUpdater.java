/*
 * Runs when tracks are selected for a period and records the chosen audio track and quality in the
 * source store. It finds the first audio selection and maps its track group to a stored
 * `AudioTrack` through the id storage. It then looks for the `AudioQuality` whose id equals the
 * selected format's id and dispatches `UpdateSelectedAudio`. The matched quality is kept only when
 * it equals the store's preferred quality; otherwise `AUTO_QUALITY` is sent.
 */
package com.bitmovin.player.track;


import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.audio2.TrackGroupIdStorage;
import com.bitmovin.player.audio3.AudioQualityService;
import com.bitmovin.player.source2.PeriodId;
import com.bitmovin.player.source3.SourceAction;
import com.bitmovin.player.source3.SourceStore2;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class AudioQualityUpdater implements MediaTrackTranslator {
    private final String sourceId;
    private final SourceStore2 store;
    private final TrackGroupIdStorage audioTrackIdStorage;

    public AudioQualityUpdater(String sourceId, SourceStore2 store, TrackGroupIdStorage audioTrackIdStorage) {
        this.sourceId = sourceId;
        this.store = store;
        this.audioTrackIdStorage = audioTrackIdStorage;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTracksSelected(ExoTrackSelection[] exoTrackSelections, PeriodId periodId) {
        ExoTrackSelection audioSelection = null;
        for (ExoTrackSelection selection : exoTrackSelections) {
            if (selection != null && TrackSelectionUtils.isAudio(selection)) {
                audioSelection = selection;
                break;
            }
        }
        // Without an audio selection nothing is dispatched.
        if (audioSelection == null) {
            return;
        }

        // Available audio is keyed by period id, and each period holds a map from track to its
        // qualities. A period with no entry ends the method without dispatching.
        Map<AudioTrack, List<AudioQuality>> audioTracksMap = (Map<AudioTrack, List<AudioQuality>>)
                ((Map<?, ?>) store.getSourceStore().getAvailableAudio().getValue()).get(periodId);
        if (audioTracksMap == null) {
            return;
        }

        String audioTrackId = audioTrackIdStorage.getTrackGroupId(audioSelection.getTrackGroup());
        // Stays null when no stored track has the selection's group id, and null is then
        // dispatched as the track.
        AudioTrack audioTrackToSelect = null;
        for (AudioTrack track : audioTracksMap.keySet()) {
            if (Objects.equals(track.getId(), audioTrackId)) {
                audioTrackToSelect = track;
                break;
            }
        }

        AudioQuality selectedAudioQuality = null;
        List<AudioQuality> audioQualities = audioTracksMap.get(audioTrackToSelect);
        if (audioQualities != null) {
            for (AudioQuality quality : audioQualities) {
                if (Objects.equals(quality.getId(), audioSelection.getSelectedFormat().id)) {
                    selectedAudioQuality = quality;
                    break;
                }
            }
        }

        Object currentAudioQuality = store.getSourceStore().getPreferredAudioQuality().getValue();
        AudioQuality audioQualityToSelect = selectedAudioQuality;
        // Example: preferred Q1 and selected Q1 sends Q1, while preferred Q1 and selected Q2 sends
        // `AUTO_QUALITY`. When both are null, null is sent.
        if (!Objects.equals(currentAudioQuality, selectedAudioQuality)) {
            audioQualityToSelect = AudioQualityService.AUTO_QUALITY;
        }
        store.dispatch(new SourceAction.UpdateSelectedAudio(sourceId, periodId, audioTrackToSelect,
                audioQualityToSelect));
    }
}
