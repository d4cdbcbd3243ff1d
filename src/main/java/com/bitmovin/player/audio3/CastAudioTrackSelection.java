/*
 * Keeps the list of audio qualities and the selected quality in step with a remote cast receiver,
 * building on the shared cast quality selector. Quality lists arrive as GetAvailableAudioQualities
 * events and go to updateQualities. Remote switches arrive as RemoteAudioQualityChanged events,
 * which set selectedQuality and then emit a public AudioQualityChanged event. The constructor
 * calls register, which attaches both listeners, and the owner must call dispose to detach them.
 */
package com.bitmovin.player.audio3;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.events.PrivateEventListener;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.track.CastQualitySelector;

import org.jetbrains.annotations.NotNull;

public class CastAudioTrackSelection extends CastQualitySelector<AudioQuality> implements AudioQualityService {

    /**
     * The listeners are kept in fields so that dispose removes the same instances that register
     * added; a new method reference made at removal time would be a different object.
     */
    private final PrivateEventListener<PrivateCastEvent.GetAvailableAudioQualities> availableQualitiesListener = this::handleAvailableQualities;
    private final PrivateEventListener<PrivateCastEvent.RemoteAudioQualityChanged> remoteQualityChangedListener = this::handleRemoteQualityChanged;

    public CastAudioTrackSelection(
        @NotNull CastEventEmitter playerStore,
        @NotNull PlayerEventEmitter eventEmitter,
        @NotNull SourceProvider sourceProvider
    ) {
        super("getAvailableAudioQualities", AudioQualityService.AUTO_QUALITY, playerStore, eventEmitter, sourceProvider);
        this.register();
    }

    @Override
    public void register() {
        super.register();
        this.eventBus.addListener(PrivateCastEvent.GetAvailableAudioQualities.class, this.availableQualitiesListener);
        this.eventBus.addListener(PrivateCastEvent.RemoteAudioQualityChanged.class, this.remoteQualityChangedListener);
    }

    @Override
    public void dispose() {
        this.eventBus.removeListener(this.availableQualitiesListener);
        this.eventBus.removeListener(this.remoteQualityChangedListener);
        super.dispose();
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        // The field is read once into a local, so the null check and the call see the same state.
        PlayerState playerState = this.playerState;
        if (playerState != null) {
            return playerState.getPlaybackAudioData();
        }
        return null;
    }

    @Override
    public AudioQuality withLabel(AudioQuality quality, String newLabel) {
        return new AudioQuality(quality.getId(), newLabel, quality.getBitrate(), quality.getCodec());
    }

    private void handleAvailableQualities(PrivateCastEvent.GetAvailableAudioQualities event) {
        this.updateQualities(event.getAudioQualities());
    }

    private void handleRemoteQualityChanged(PrivateCastEvent.RemoteAudioQualityChanged event) {
        final String newQualityId = event.getTargetQualityId();
        if (newQualityId == null) {
            return;
        }

        AudioQuality oldQuality = this.findQuality(event.getSourceQualityId());
        AudioQuality newQuality = this.findQuality(newQualityId);
        // Unknown target ids are ignored, and so are switches to the quality already named as the
        // source, so no event fires for them. The check compares references, so it only suppresses
        // the event when findQuality returns the same instance for both ids.
        if (newQuality == null || newQuality == oldQuality) {
            return;
        }

        this.selectedQuality = newQuality;
        this.eventEmitter.emit(new SourceEvent.AudioQualityChanged(oldQuality, newQuality));
    }
}
