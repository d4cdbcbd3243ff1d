/*
 * Supplies playback time values while casting, taken from the last player state the cast receiver
 * reported rather than from a local player. The constructor subscribes to cast player-state
 * events. Each event replaces the cached state and, when the current time or duration changed,
 * emits a cast time-updated event. getDuration needs the playback controller given through
 * addListener, so addListener must run first. dispose clears the cached state and asks the emitter
 * to drop the handler, while the latency members return fixed values and ignore what they are
 * given.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.PlaybackController;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class CastPlaybackController implements TimeService {
    /**
     * Set only by addListener and read only by getDuration, which throws while it is still unset.
     */
    private PlaybackController playbackService;
    /**
     * Null until the first player-state event and again after dispose; every getter that reads it
     * then falls back to a fixed default instead of failing.
     */
    private PlayerState playerState;
    private final CastEventEmitter castMessagingService;
    private final PlayerEventEmitter eventEmitter;
    private final ConfigService configService;

    public CastPlaybackController(
        final CastEventEmitter castMessagingService,
        final PlayerEventEmitter eventEmitter,
        final ConfigService configService
    ) {
        Intrinsics.checkNotNullParameter(castMessagingService, "castMessagingService");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");

        Intrinsics.checkNotNullParameter(configService, "configService");

        this.castMessagingService = castMessagingService;

        this.eventEmitter = eventEmitter;
        this.configService = configService;
        // Subscribing in the constructor means state can arrive as soon as the controller exists;
        // the handler forwards each event to onPlayerState.
        Function1 playerStateHandler = new PlayerStateSubscriber(this);
        castMessagingService.addListener(Reflection.getOrCreateKotlinClass(PrivateCastEvent.PlayerState.class), playerStateHandler);
    }

    @Override
    public void dispose() {
        // Clearing the state first makes the time getters return their defaults even if an event
        // is still delivered.
        this.playerState = null;
        Function1 playerStateHandler = new PlayerStateUnsubscriber(this);
        this.castMessagingService.removeListener(playerStateHandler);

    }

    @Override
    public double getLiveEdgeTime() {
        return 0.0D;
    }

    @Override
    public double getCurrentTime() {
        PlayerState currentState = this.playerState;
        return currentState == null ? 0.0D : currentState.getCurrentTime();
    }

    @Override
    public double getDuration() {
        PlaybackController playback = this.playbackService;
        double duration;
        if (playback == null) {
            // Reached when addListener has not been called yet, so the duration cannot be decided
            // between live and on-demand.
            Intrinsics.throwUninitializedPropertyAccessException("playbackService");
            throw null;
        } else {
            if (playback.isLive()) {
                // Live content reports positive infinity; on-demand content reports the cast
                // duration, or -1 when no state has arrived.
                duration = 1.0D / 0.0;
            } else {
                PlayerState currentState = this.playerState;
                duration = currentState == null ? -1.0D : currentState.getDuration();
            }

            return duration;
        }
    }

    @Override
    public double getTargetLatency() {
        return -1.0D;
    }

    @Override
    public double getMaxTimeShift() {
        PlayerState currentState = this.playerState;
        // The cast value is passed through only with a state, time shift enabled in the player
        // config, and a value not above the configured minimum buffer depth; for example -120
        // against a minimum of -40 returns -120, while -20 returns 0.
        return currentState != null
                && this.configService.getPlayerConfig().getPlaybackConfig().isTimeShiftEnabled()
                && currentState.getMaxTimeShift() <= this.configService.getMinTimeShiftBufferDepth()
            ?
                currentState.getMaxTimeShift()
            :
                0.0D;
    }

    @Override
    public double getTimeShift() {
        PlayerState currentState = this.playerState;
        return currentState == null ? 0.0D : currentState.getTimeShift();
    }

    @Override
    public void setTargetLatency(double latency) {
    }

    @Override
    public LowLatencySynchronizationConfig getCatchupConfig() {
        return null;
    }

    @Override
    public LowLatencySynchronizationConfig getFallbackConfig() {
        return null;
    }

    @Override
    public void addListener(PlaybackController playbackService) {
        Intrinsics.checkNotNullParameter(playbackService, "playbackService");
        this.playbackService = playbackService;
    }

    @Override
    public void setCatchupConfig(LowLatencySynchronizationConfig catchupConfig) {
        Intrinsics.checkNotNullParameter(catchupConfig, "catchupConfig");
    }

    @Override
    public void setFallbackConfig(LowLatencySynchronizationConfig fallbackConfig) {
        Intrinsics.checkNotNullParameter(fallbackConfig, "fallbackConfig");
    }

    @Override
    public double getLatency() {
        return 0.0D;
    }

    private final void onPlayerState(PrivateCastEvent.PlayerState event) {
        // Compared against the previous state before it is overwritten; swapping these steps would
        // always compare the state with itself, so no update would be emitted after the first
        // event.
        boolean timeChanged = PlayerStateUtilsKt.hasPlaybackChanged(event.getPlayerState(), this.playerState);
        this.playerState = event.getPlayerState();
        if (timeChanged) {
            // Emitted only on a change of time or duration, so repeated identical states from the
            // receiver produce no events.
            this.eventEmitter.emit(new PlayerEvent.CastTimeUpdated());
        }

    }

    public static final void handlePlayerState(final CastPlaybackController controller, PrivateCastEvent.PlayerState event) {
        controller.onPlayerState(event);
    }
}
