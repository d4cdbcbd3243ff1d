/*
 * Selects audio quality for local playback, building on AbstractQualitySelector. It turns
 * track-group formats whose MIME type contains "audio" into AudioQuality entries and filters them
 * against the configured audio MediaFilter. Each change of playback quality is reported as an
 * AudioPlaybackQualityChanged event. After each updateQualities pass, a pending quality is retried
 * by matching its bitrate, with "auto" as the fallback. Filtered formats are announced as
 * MediaFiltered warnings on the source's own event emitter, and the constructor calls register, so
 * an instance is active once built.
 */
package com.bitmovin.player.audio3;

import android.os.Handler;


import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.media.MediaTrackRolesKt;
import com.bitmovin.player.runtime.PlayerUtils;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.track.AbstractQualitySelector;



import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public class DefaultAudioTrackSelection extends AbstractQualitySelector<AudioQuality> implements AudioQualityService {
    @Nullable
    private AudioQuality pendingQuality;

    public DefaultAudioTrackSelection(
        @NotNull PlayerEventEmitter eventEmitter,
        @NotNull SourceProvider sourceProvider,
        @NotNull ConfigService qualityStore,
        @NotNull Player2 player,
        @NotNull BitmovinTrackSelector trackSelector,
        @NotNull ExoTrackSelection.Factory trackInfoProvider,
        @NotNull Handler mainThreadHandler
    ) {
        super(
            1,
            AudioQualityService.AUTO_QUALITY,
            eventEmitter,
            sourceProvider,
            qualityStore,
            player,
            trackSelector,
            trackInfoProvider,
            mainThreadHandler
        );

        // Registration runs last, after the base class has received all its dependencies.
        register();
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public String resolveTrackId(@NotNull String qualityId) {
        return null;
    }

    /**
     * Uses up the pending quality once: it is cleared before the search, so a later
     * updateQualities pass will not retry it. For example, with a pending bitrate of 128000 and
     * loaded qualities at 64000 and 128000, the second quality's id is selected; with no 128000
     * entry, "auto" is selected. Does nothing when nothing is pending.
     */
    private void selectQualityByBitrate() {
        if (this.pendingQuality == null) {
            return;
        }

        // Looks for a loaded quality with the bitrate of the pending quality and selects it.
        // If none matches, 'auto' is selected.
        int requestedBitrate = this.pendingQuality.getBitrate();
        this.pendingQuality = null;

        for (AudioQuality q : this.qualities) {
            if (PlayerUtils.objectsEqual(q.getBitrate(), requestedBitrate)) {
                this.selectQualityById(q.getId());
                return;
            }
        }
        this.selectQualityById("auto");
    }

    @Override
    public Format getSelectedFormat() {
        return this.mappedTrackGroups.getAudioFormat();
    }

    public void selectQualityById(@NotNull String qualityId) {
        super.selectQualityById(qualityId);
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        return super.pendingQuality;
    }

    @Override
    public boolean isSupportedMimeType(@Nullable String mimeType) {
        return mimeType != null && mimeType.contains("audio");
    }

    @Override
    public AudioQuality createQuality(@NotNull final Format audioTrackInfo) {
        // Integer division truncates the bitrate: 128000 gives "128kbps" and 127999 gives
        // "127kbps". A format without an id gets a generated one, so the quality still has a
        // non-null id.
        String label = audioTrackInfo.bitrate / 1000 + "kbps";
        String id = audioTrackInfo.id;
        if (id == null) {
            id = randomId();
        }
        return new AudioQuality(
            id,
            label,
            audioTrackInfo.bitrate,
            audioTrackInfo.codecs
        );
    }

    @Override
    public void updateQualities(@NotNull TrackGroup trackGroup) {
        super.updateQualities(trackGroup);
        // Bitrate matching runs after the base update, so it searches the qualities just loaded.
        this.selectQualityByBitrate();
    }

    @Override
    public boolean shouldSkipFormat(
        @NotNull TrackGroup trackGroup,
        int formatIndex,
        @Nullable Format format
    ) {
        // While no mapped track info exists yet, nothing is skipped. Otherwise the format is
        // skipped when its track support at (renderer, group index, format index) fails the player
        // config's audio filter. The group index comes from finding trackGroup among that
        // renderer's groups.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            return false;
        }

        MediaFilter audioFilter = qualityStore.getPlayerConfig().getPlaybackConfig().getAudioFilter();
        int rendererIndex = indexOfRenderer(mappedTrackGroups, 1);
        int resolvedFormatIndex = trackInfo.getTrackGroups(rendererIndex).indexOf(trackGroup);
        return !MediaTrackRolesKt.matchesFilter(
            audioFilter,
            trackInfo.getTrackSupport(rendererIndex, resolvedFormatIndex, formatIndex)
        );
    }

    @Override
    public void onFormatSelected(@Nullable final PlayerSource source, @NotNull final Format format) {
        // A warning needs a source to be emitted on, so without one the filtered format goes
        // unreported.
        if (source == null) {
            return;
        }

        SourceEvent.Warning warning = new SourceEvent.Warning(
            SourceWarningCode.MediaFiltered,
            "The audio quality with ID " +
                format.id +
                ", language " +
                format.language +
                ", codecs " +
                format.codecs +
                " and bitrate " +
                format.bitrate +
                " was filtered out of the playback session"
        );
        source.getEventEmitter().emit(warning);
    }

    @NotNull
    @Override
    public AudioQuality withLabel(@NotNull AudioQuality quality, @NotNull String newLabel) {
        return new AudioQuality(quality.getId(), newLabel, quality.getBitrate(), quality.getCodec());
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void onQualityChanged(@NotNull AudioQuality oldQuality, @NotNull AudioQuality newQuality) {
        // Reports the playback quality switch as a player-level event carrying both the old and
        // the new quality.
        eventEmitter.emit(new PlayerEvent.AudioPlaybackQualityChanged(oldQuality, newQuality));
    }

    @Override
    public void notifyQualityChanged(@Nullable AudioQuality oldQuality, @Nullable AudioQuality newQuality) {
    }
}
