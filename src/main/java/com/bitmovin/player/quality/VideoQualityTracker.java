/*
 * Tracks and selects local video qualities on top of the generic quality selector. It builds a
 * VideoQuality for each video format and emits VideoQualityChanged through the player event
 * emitter. It decides which formats to skip from the default flag and the configured video filter.
 * initialize reads the video adaptation from the player config; isSelectionEnabled is true only
 * when that adaptation is set. register installs the selection listener on the track selector,
 * dispose clears it, and the constructor also pushes the video source's size into the selector as
 * the viewport.
 */
package com.bitmovin.player.quality;

import android.os.Handler;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaFilter;
import com.bitmovin.player.api.media.video.quality.VideoAdaptation;
import com.bitmovin.player.api.media.video.quality.VideoAdaptationData;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.core2.VideoSourceHolder;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.media.MediaTrackRolesKt;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.AbstractQualitySelector;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.trackselection.ListenerAdaptiveTrackSelection;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;



public class VideoQualityTracker extends AbstractQualitySelector<VideoQuality> implements VideoQualitySource {
    /**
     * Null until initialize runs, or when the config has none; resolveTrackId dereferences it, so
     * it may only be used while isSelectionEnabled is true.
     */
    private VideoAdaptation videoAdaptation;

    public VideoQualityTracker(PlayerEventEmitter eventEmitter, VideoSourceHolder videoSourceHolder, SourceProvider sourceProvider, ConfigService configService, Player2 player, BitmovinTrackSelector trackSelector, ExoTrackSelection.Factory trackSelectionFactory, Handler handler) {
        super(2, VideoQualitySource.AUTO_QUALITY, eventEmitter, sourceProvider, configService, player, trackSelector, trackSelectionFactory, handler);
        register();
        // Sets the viewport at construction from the video source's current width and height.
        setVideoSize(videoSourceHolder.getSource().getWidth(), videoSourceHolder.getSource().getHeight());
    }

    private void loadVideoAdaptation() {
        PlayerConfig config = this.qualityStore.getPlayerConfig();
        this.videoAdaptation = config.getAdaptationConfig().getVideoAdaptation();
    }

    @Override
    public Format getSelectedFormat() {
        return this.mappedTrackGroups.getVideoFormat();
    }

    @Override
    public void dispose() {
        this.trackSelector.setVideoSelectionListener((ListenerAdaptiveTrackSelection.SelectionListener) null);
        super.dispose();
    }

    @Override
    public VideoQuality createQuality(Format videoTrackFormat) {
        // Label example: a 1280x720 format at 2500000 bit/s becomes "1280x720, 2500kbps"; integer
        // division truncates the kbps value.
        String label = videoTrackFormat.width + "x" + videoTrackFormat.height + ", " + (videoTrackFormat.bitrate / 1000) + "kbps";
        String formatId = videoTrackFormat.id;
        // Formats without an id get a random one, so every quality has an id.
        String id = formatId == null ? randomId() : formatId;
        int bitrate = videoTrackFormat.bitrate;
        String codecs = videoTrackFormat.codecs;
        float frameRate = videoTrackFormat.frameRate;
        int width = videoTrackFormat.width;
        return new VideoQuality(id, label, bitrate, codecs, frameRate, width, videoTrackFormat.height);
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        // Reports the base selector's pending quality.
        return this.pendingQuality;
    }

    @Override
    public boolean isSelectionEnabled() {
        return this.videoAdaptation != null;
    }

    @Override
    public void register() {
        // Pairs with dispose, which clears the same listener by setting null.
        this.trackSelector.setVideoSelectionListener(this.trackSelectionFilter);
        super.register();
    }

    @Override
    public void initialize() {
        loadVideoAdaptation();
    }

    private void applyVideoSize(int width, int height) {
        DefaultTrackSelector.Parameters.Builder builder = this.trackSelector.buildUponParameters();
        // The viewport size is set on one builder, so the selector receives it in a single
        // setParameters call.
        builder.setViewportSize(width, height, true);
        this.trackSelector.setParameters(builder);
    }

    @Override
    public boolean isSupportedMimeType(String mimeType) {
        // A null mime type is never supported; any type containing "video" is.
        return mimeType != null && mimeType.contains("video");
    }

    @Override
    public String resolveTrackId(String id) {
        // Lets the configured video adaptation callback return the id to use in place of the
        // suggested one.
        return this.videoAdaptation.onVideoAdaptation(new VideoAdaptationData(id));
    }

    public void setVideoSize(int width, int height) {
        applyVideoSize(width, height);
    }

    @Override
    public VideoQuality withLabel(VideoQuality quality, String newLabel) {
        return new VideoQuality(quality.getId(), newLabel, quality.getBitrate(), quality.getCodec(), quality.getFrameRate(), quality.getWidth(), quality.getHeight());
    }

    @Override
    public void notifyQualityChanged(VideoQuality oldQuality, VideoQuality newQuality) {
        this.eventEmitter.emit(new SourceEvent.VideoQualityChanged(oldQuality, newQuality));
    }

    @Override
    public boolean shouldSkipFormat(TrackGroup trackGroup, int trackIndex, Format format) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        // Without mapped track info, only the default flag decides whether the format is skipped.
        if (mappedTrackInfo == null) {
            return MediaTrackRolesKt.hasDefaultFlag(format);
        }
        PlayerConfig config = this.qualityStore.getPlayerConfig();
        MediaFilter videoFilter = config.getPlaybackConfig().getVideoFilter();
        int rendererIndex = indexOfRenderer(this.mappedTrackGroups, 2);
        // Finds this group's index under the video renderer so that the per-track support level
        // can be read.
        int trackGroupIndex = mappedTrackInfo.getTrackGroups(rendererIndex).indexOf(trackGroup);
        int support = mappedTrackInfo.getTrackSupport(rendererIndex, trackGroupIndex, trackIndex);
        // Skips a format flagged as default, or one whose support level fails the configured video
        // filter.
        return MediaTrackRolesKt.hasDefaultFlag(format) || !MediaTrackRolesKt.matchesFilter(videoFilter, support);
    }

    @Override
    public void onQualityChanged(VideoQuality oldQuality, VideoQuality newQuality) {
    }

    @Override
    public void onFormatSelected(PlayerSource source, Format format) {
        // Without a source the warning has no emitter to go to, so nothing is sent.
        if (source == null) {
            return;
        }
        StringBuilder deficiencyMessageBuilder = new StringBuilder().append("The video quality with ID ").append(format.id).append(", codecs ").append(format.codecs).append(", width ").append(format.width).append(", height ").append(format.height).append(" and bitrate ");
        SourceEvent.Warning videoTrackFilteredWarning = new SourceEvent.Warning(SourceWarningCode.MediaFiltered, deficiencyMessageBuilder.append(format.bitrate).append(" was filtered out of the playback session").toString());
        // The MediaFiltered warning goes out on that source's own emitter and names the format's
        // id, codecs, size and bitrate.
        source.getEventEmitter().emit(videoTrackFilteredWarning);
    }
}
