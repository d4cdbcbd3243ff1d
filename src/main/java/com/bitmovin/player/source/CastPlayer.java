/*
 * Adapts a cast session to the PlayerDelegate interface by forwarding each call to an injected
 * collaborator. Time and duration queries go to TimeService, while speed, seek, time shift and
 * live checks go to PlaybackController, and quality data comes from the video and audio quality
 * services. Paused, playing and stalled checks read the current PlaybackStore state. Play and
 * pause go through LiveEdgeInfo, except that play on a finished playback resets the
 * PlaybackController. Construction registers a session manager listener on the CastContext and
 * reports an already active session; dispose removes that listener and disposes the collaborators.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.cast.CastContextKt;
import com.bitmovin.player.cast.CastController2;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.cast.CastEventHandler;
import com.bitmovin.player.cast.CastConnectionListener;
import com.bitmovin.player.cast.CastSourcesManager;
import com.bitmovin.player.cast.CastStateManager;
import com.bitmovin.player.audio3.AudioQualityService;
import com.bitmovin.player.core.PlayerDelegate;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.playback.PlaybackState2;
import com.bitmovin.player.playback.PlaybackStateKt;
import com.bitmovin.player.quality.VideoQualitySource;
import com.bitmovin.player.source3.LiveEdgeInfo;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastPlayer implements PlayerDelegate {
    private final CastContext castContext;
    private final CastController2 castSourcesMapper;
    private final CastEventEmitter castMessagingService;
    private final CastConnectionListener castSessionManagerListener;
    private final CastSourcesManager castSourcesManager;
    private final CastStateManager cafStateConverter;
    private final ConfigService configService;
    private final PlayerEventEmitter eventEmitter;
    private boolean inAd;
    private final LowLatencyApi lowLatency;
    private final LowLatencyApi lowLatencyApi;
    private final AudioQualityService audioQualityService;
    private final PlaybackController playbackService;
    private final TimeService timeService;
    private final VideoQualitySource videoQualityService;
    private final CastEventHandler remoteTrackChangeObserver;
    private final VrApi vr;
    private final VrApi vrApi;
    private final PlaybackStore store;

    public CastPlayer(PlaybackStore store, CastContext castContext, CastEventEmitter castMessagingService, PlayerEventEmitter eventEmitter, ConfigService configService, TimeService timeService, PlaybackController playbackService, VideoQualitySource videoQualityService, AudioQualityService audioQualityService, CastEventHandler remoteTrackChangeObserver, LowLatencyApi lowLatencyApi, VrApi vrApi, CastConnectionListener castSessionManagerListener, CastSourcesManager castSourcesManager, CastController2 castSourcesMapper, CastStateManager cafStateConverter) {
        this.store = store;
        this.castContext = castContext;
        this.castMessagingService = castMessagingService;
        this.eventEmitter = eventEmitter;
        this.configService = configService;
        this.timeService = timeService;
        this.playbackService = playbackService;
        this.videoQualityService = videoQualityService;
        this.audioQualityService = audioQualityService;
        this.remoteTrackChangeObserver = remoteTrackChangeObserver;
        this.lowLatencyApi = lowLatencyApi;
        this.vrApi = vrApi;
        this.castSessionManagerListener = castSessionManagerListener;
        this.castSourcesManager = castSourcesManager;
        this.castSourcesMapper = castSourcesMapper;
        this.cafStateConverter = cafStateConverter;
        // getLowLatency and getVrApi return these aliases, which are the same instances passed to
        // the constructor.
        this.lowLatency = this.lowLatencyApi;
        this.vr = this.vrApi;
        // The listener handles sessions that change after construction, while connectSession
        // reports a session already present now. Both run before the constructor returns, so
        // creating a player may already dispatch to the store and emit CastStarted.
        addCastListener();
        connectSession();
    }

    /**
     * Reads the store's current state on every call rather than caching it, so isPaused,
     * isPlaying, isStalled and play see the value the store holds at that moment.
     */
    private final PlaybackState2 getPlaybackState() {
        return this.store.getState().getPlaybackState().getValue();
    }

    /**
     * Must receive the same listener instance that addCastListener registered, which the final
     * field guarantees.
     */
    private final void removeCastListener() {
        this.castContext.getSessionManager().removeSessionManagerListener(this.castSessionManagerListener, CastSession.class);
    }

    private final void addCastListener() {
        this.castContext.getSessionManager().addSessionManagerListener(this.castSessionManagerListener, CastSession.class);
    }

    /**
     * When no current session is found, nothing is reported. A session found here goes through
     * notifyConnected, which itself checks that the session is connected.
     */
    private final void connectSession() {
        CastSession session = CastContextKt.getCurrentSession(this.castContext);
        if (session != null) {
            CastConnectionKt.notifyConnected(session, this.eventEmitter, this.castMessagingService, this.store);
        }
    }

    public void setPlaybackSpeed(float f) {
        this.playbackService.setPlaybackSpeed(f);
    }

    public VrApi getVrApi() {
        return this.vr;
    }

    /**
     * Only stops media through the current session's RemoteMediaClient, and the session itself is
     * not ended here. With no session or no client, the call does nothing.
     */
    public void stopCasting() {
        CastSession session = CastContextKt.getCurrentSession(this.castContext);
        if (session != null) {
            RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                remoteMediaClient.stop();
            }
        }
    }

    @Override
    public double getCurrentTime() {
        return this.timeService.getCurrentTime();
    }

    @Override
    public float getCurrentVideoFrameRate() {
        // Fixed at zero; no frame rate is read for cast playback.
        return 0.0F;
    }

    @Override
    public int getDroppedVideoFrames() {
        return this.playbackService.getVideoQualityIndex();
    }

    @Override
    public double getDuration() {
        return this.timeService.getDuration();
    }

    @Override
    public LowLatencyApi getLowLatency() {
        return this.lowLatency;
    }

    @Override
    public double getMaxTimeShift() {
        return this.timeService.getMaxTimeShift();
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        return this.audioQualityService.getPlaybackAudioData();
    }

    @Override
    public float getPlaybackSpeed() {
        return this.playbackService.getPlaybackSpeed();
    }

    /**
     * Both time offsets are fixed at zero for this delegate.
     */
    @Override
    public double getPlaybackTimeOffsetToAbsoluteTime() {
        return 0.0;
    }

    @Override
    public double getPlaybackTimeOffsetToRelativeTime() {
        return 0.0;
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        return this.videoQualityService.getPlaybackVideoData();
    }

    @Override
    public double getTimeShift() {
        return this.timeService.getTimeShift();
    }

    public void handleIndex(int i) {
    }

    @Override
    public boolean isAd() {
        return this.inAd;
    }

    @Override
    public boolean isLive() {
        return this.playbackService.isLive();
    }

    @Override
    public boolean isPaused() {
        // True only for the exact Paused state; Stalled or Finished give false here.
        return getPlaybackState() == PlaybackState2.Paused;
    }

    @Override
    public boolean isPlaying() {
        // Which states count as playing is decided by PlaybackStateKt.isActive, not by a single
        // comparison.
        return PlaybackStateKt.isActive(getPlaybackState());
    }

    @Override
    public boolean isStalled() {
        return getPlaybackState() == PlaybackState2.Stalled;
    }

    @Override
    public void pause() {
        // The current time is read from TimeService at the moment of the call and passed along
        // with the store and emitter.
        LiveEdgeInfo.pause(this.store, this.eventEmitter, this.timeService.getCurrentTime(), true);
    }

    @Override
    public void play() {
        // A finished playback is started over instead of resumed
        if (getPlaybackState() == PlaybackState2.Finished) {
            this.playbackService.reset();
        } else {
            // Any state other than Finished takes this path, Paused and Stalled included.
            LiveEdgeInfo.play(this.store, this.eventEmitter);
        }
    }

    @Override
    public void scheduleAd(AdItem adItem) {
    }

    @Override
    public void seek(double d) {
        this.playbackService.seek(d);
    }

    @Override
    public void skipAd() {
    }

    @Override
    public void timeShift(double d) {
        this.playbackService.timeShift(d);
    }

    /**
     * Unregistering comes first, undoing the constructor's addCastListener so the CastContext no
     * longer holds this player's listener. The collaborators are then released one by one, with
     * the sources mapper destroyed rather than disposed. ConfigService and the low latency and VR
     * APIs are not released here.
     */
    public void dispose() {
        removeCastListener();
        this.castMessagingService.dispose();
        this.castSourcesManager.dispose();
        this.castSourcesMapper.destroy();
        this.cafStateConverter.dispose();
        this.remoteTrackChangeObserver.dispose();
        this.playbackService.dispose();
        this.timeService.dispose();
        this.videoQualityService.dispose();
        this.audioQualityService.dispose();
    }
}
