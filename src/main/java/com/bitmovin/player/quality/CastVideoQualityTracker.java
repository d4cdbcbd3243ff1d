/*
 * Tracks the video qualities of a cast session by listening on the event bus for two private cast
 * events. One event carries the list of available qualities, and the other reports a quality
 * switch made on the remote side. The constructor builds both listeners and then calls register,
 * which adds them after the base selector registers. dispose removes them before the base cleanup.
 * Remote switches are resolved against the known qualities with findQuality, stored as selected
 * and emitted as VideoQualityChanged.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.events.PrivateEventListener;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.CastQualitySelector;

public class CastVideoQualityTracker extends CastQualitySelector<VideoQuality> implements VideoQualitySource {
    private final PrivateEventListener<PrivateCastEvent.GetAvailableVideoQualities> availableQualitiesListener;
    private final PrivateEventListener<PrivateCastEvent.RemoteVideoQualityChanged> qualityChangedListener;

    public CastVideoQualityTracker(CastEventEmitter playback, PlayerEventEmitter player, SourceProvider sourceProvider) {
        // The base selector gets the request name and uses the shared auto quality as its default.
        super("getAvailableVideoQualities", VideoQualitySource.AUTO_QUALITY, playback, player, sourceProvider);
        // Listeners are kept in fields so dispose can remove the same instances that register
        // added.
        this.availableQualitiesListener = event -> onAvailableQualities(this, event);
        this.qualityChangedListener = event -> onRemoteQualityChanged(this, event);
        // register runs only after both listener fields are set; calling it earlier would hand
        // unset fields to addListener.
        register();
    }

    private void handleAvailableQualities(PrivateCastEvent.GetAvailableVideoQualities event) {
        updateQualities(event.getVideoQualities());
    }

    public static void onAvailableQualities(CastVideoQualityTracker castVideoQualityTracker, PrivateCastEvent.GetAvailableVideoQualities getAvailableVideoQualities) {
        castVideoQualityTracker.handleAvailableQualities(getAvailableVideoQualities);
    }

    private void handleRemoteQualityChanged(PrivateCastEvent.RemoteVideoQualityChanged event) {
        // A switch without a target id is ignored.
        if (event.getTargetQualityId() == null) {
            return;
        }
        VideoQuality targetQuality = findQuality(event.getTargetQualityId());
        VideoQuality sourceQuality = findQuality(event.getSourceQualityId());
        // No event is emitted if the target id is unknown or resolves to the same instance as the
        // source, so a switch to the current quality makes no event.
        if (targetQuality != null && targetQuality != sourceQuality) {
            // selectedQuality is updated before the event so listeners already see the new quality.
            this.selectedQuality = targetQuality;
            this.eventEmitter.emit(new SourceEvent.VideoQualityChanged(sourceQuality, targetQuality));
        }
    }

    public static void onRemoteQualityChanged(CastVideoQualityTracker castVideoQualityTracker, PrivateCastEvent.RemoteVideoQualityChanged remoteVideoQualityChanged) {
        castVideoQualityTracker.handleRemoteQualityChanged(remoteVideoQualityChanged);
    }

    @Override
    public void dispose() {
        // Own listeners are removed first and base cleanup runs last, the reverse of register.
        this.eventBus.removeListener(this.availableQualitiesListener);
        this.eventBus.removeListener(this.qualityChangedListener);
        super.dispose();
    }

    @Override
    public void register() {
        super.register();
        this.eventBus.addListener(PrivateCastEvent.GetAvailableVideoQualities.class, this.availableQualitiesListener);
        this.eventBus.addListener(PrivateCastEvent.RemoteVideoQualityChanged.class, this.qualityChangedListener);
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        // The field is read once into a local so the null check and the call use the same state
        // object.
        PlayerState playerState = this.playerState;
        return playerState != null ? playerState.getPlaybackVideoData() : null;
    }

    @Override
    public VideoQuality withLabel(VideoQuality quality, String newLabel) {
        // Returns a new VideoQuality that copies every field of the given one except the label.
        return new VideoQuality(quality.getId(), newLabel, quality.getBitrate(), quality.getCodec(), quality.getFrameRate(), quality.getWidth(), quality.getHeight());
    }
}
