/*
 * Queues scheduled ad items and plays them one at a time through each item's IMA ads manager.
 * Content is paused when a break begins and resumed once nothing is left to play. Items enter
 * through loadAd or an AD_BREAK_READY event. playNextAd moves the head of the queue into
 * currentAdItem, and completeCurrentAd either starts that item directly or checks its cue points
 * against the content time. IMA events, received through listeners attached to each item, drive
 * the break forward, and endCurrentAdBreak clears the current item, reports the finished break and
 * pulls the next one. Play, PlaybackFinished and cast-waiting player events are subscribed at
 * construction and either reset the content state or discard the running break.
 */
package com.bitmovin.player.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.AdBreak;
import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.common.ConnectionStateKt;
import com.bitmovin.player.core.PlayerWrapper;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source3.LiveEdgeInfo;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;
import com.bitmovin.player.runtime.PlayerUtils;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import kotlin.jvm.internal.Reflection;

/**
 * An {@link AdScheduler2} queues {@link ScheduledAdItem}s and plays them one after another
 * through their ads managers.
 */
public final class AdScheduler2 implements AdPlayer, AdItemHandler {

    /** Android Main handler */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** ad player to play ads on */
    private final PlayerWrapper adPlayer;

    /** the property and state store */
    private final PlaybackStore playerStore;

    /** emits the player events */
    private final PlayerEventEmitter eventEmitter;

    /** the current time service */
    private final TimeService timeService;

    /** the current playback service */
    private final PlaybackController playbackService;

    /** the event sender to send ad events */
    private final AdEventSender adEventSender;

    /** the queue of ad items waiting to be played */
    private final LinkedBlockingQueue<ScheduledAdItem> adQueue = new LinkedBlockingQueue<>();

    /** flag if currently is pending completion */
    private boolean adPendingCompletion;

    /** flag if the ad is playing */
    private boolean adPlaying;

    /** the current ad item to be processed */
    private ScheduledAdItem currentAdItem;

    /** flag whether content may resume after the ad break ends */
    private boolean resumeAllowed = true;

    /** notified before an ad item is started */
    private AdItemStartListener adItemCallback;

    /** listens for load state changes of a loading ad item */
    private final AdItemCallback adItemListener = new AdItemCallback() {
        // Called for a LOADING item that playNextAd made current. Both branches remove this
        // listener first, so each item reports only once.
        @Override
        public void dispatch(ScheduledAdItem adItem, AdItemLoadState adItemLoadState) {
            // On LOADED the item gets its IMA listeners, and completeCurrentAd starts or advances
            // currentAdItem. Content resumes only if isAd finds nothing pending, current or
            // queued.
            if (adItemLoadState == AdItemLoadState.LOADED) {
                adItem.removeStateListener(this);

                addAdListeners(adItem);
                completeCurrentAd();
                if (!isAd()) {
                    emitContentResume();
                }
            } else if (adItemLoadState == AdItemLoadState.ERROR) {
                // On ERROR the current slot is cleared; otherwise playNextAd would return early
                // instead of taking the next queued item.
                final ScheduledAdItem processedAdItem = adItem;
                processedAdItem.removeStateListener(this);
                currentAdItem = null;

                playNextAd();
                if (!isAd()) {
                    emitContentResume();
                }
            }
        }
    };
    /**
     * Set when a break starts, through CONTENT_PAUSE_REQUESTED or setContentPauseRequested.
     * endCurrentAdBreak sends AdBreakFinished only while it is set, then clears it.
     */
    private boolean contentPauseRequested;
    /**
     * Set by release; the IMA listener lambdas check it and drop any callback that arrives
     * afterwards.
     */
    private boolean released;
    /**
     * Set by PlaybackFinished and cleared by Play. While it is set, emitContentResume does
     * nothing.
     */
    private boolean contentFinished;

    public AdScheduler2(PlayerWrapper adPlayer,
                        PlaybackStore playerStore,
                        PlayerEventEmitter eventEmitter,
                        TimeService timeService,
                        PlaybackController playbackController,
                        AdEventSender adEventSender
    ) {
        this.adPlayer = adPlayer;
        this.playerStore = playerStore;
        this.eventEmitter = eventEmitter;
        this.timeService = timeService;
        this.playbackService = playbackController;
        this.adEventSender = adEventSender;
        // Subscribing here means Play, PlaybackFinished and cast-waiting events reach this
        // scheduler from construction until release.
        subscribePlayerEvents();
    }

    /**
     * These static bridges let the function reference classes reach the private handlers; each one
     * only forwards its event.
     */
    public static final void handlePlay(AdScheduler2 scheduler, PlayerEvent.Play event) {
        scheduler.onPlay(event);
    }

    public static final void handlePlaybackFinished(AdScheduler2 scheduler, PlayerEvent.PlaybackFinished event) {
        scheduler.onPlaybackFinished(event);
    }

    public static final void handleCastWaitingForDevice(AdScheduler2 scheduler, PlayerEvent.CastWaitingForDevice event) {
        scheduler.onCastWaitingForDevice(event);
    }

    private void subscribePlayerEvents() {
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Play.class), new AdSchedulerOnPlayFunction(this));
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.PlaybackFinished.class), new AdSchedulerOnPlaybackFinishedFunction(this));
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastWaitingForDevice.class), new AdSchedulerOnCastWaitingFunction(this));
    }

    /**
     * Discards the current ad break. The ads manager is destroyed if the current item has no ad cue points,
     * otherwise only the current ad break is discarded.
     */
    private void discardAdBreak() {
        // There is nothing to discard unless a current item still owns an ads manager.
        if (currentAdItem == null || currentAdItem.getAdsManager() == null) return;

        AdsManagerHelper.getLogger().info("The ad break was discarded.");
        final AdsManager adsManager = currentAdItem.getAdsManager();

        // An item without cue points loses its whole ads manager, while an item with cue points
        // keeps it so its later breaks can still play.
        if (currentAdItem.hasNoAdCuePoints()) {
            adsManager.destroy();
        } else {
            adsManager.discardAdBreak();
        }

        // if the ad is linear, drop it
        if (currentAdItem.getAd() != null && currentAdItem.getAd().isLinear()) {
            currentAdItem.setAd(null);
        }
    }

    /**
     * Pauses content through LiveEdgeInfo at the current content time when a break begins.
     */
    private void emitAdBreakStart() {
        LiveEdgeInfo.pause(this.playerStore, this.eventEmitter, this.timeService.getCurrentTime(), false);
    }

    private void emitContentResume() {
        // No resume is emitted between a PlaybackFinished and the next Play event, so ended
        // content is not started again by a break ending.
        if (contentFinished) return;
        LiveEdgeInfo.play(this.playerStore, this.eventEmitter);
    }

    private void playNextAd() {
        // Only one item is handled at a time: nothing is taken from the queue while currentAdItem
        // is set.
        if (currentAdItem != null || adQueue.peek() == null) return;

        currentAdItem = adQueue.poll();
        if (currentAdItem == null) return;

        final AdItemLoadState adItemStatus = currentAdItem.getLoadState();
        // A null load state leaves the polled item as currentAdItem and only logs a warning.
        if (adItemStatus == null) {
            AdsManagerHelper.getLogger()
                    .warn("playNextAd: The ad's current status is not explicitly handled: " + currentAdItem.getLoadState());
            return;
        }

        switch (adItemStatus) {
            // A NOT_LOADED item stays current, and no state listener is added for it here.
            case NOT_LOADED:
                break;
            case LOADED:
                // Content is paused only when the item will start at once. An item with cue points
                // and no ready break may instead be dropped by advanceAdItem without starting.
                if (currentAdItem.hasNoAdCuePoints() || currentAdItem.isAdBreakReady()) {
                    emitAdBreakStart();
                }
                completeCurrentAd();
                break;
            case LOADING:
                // wait for the item to finish loading
                currentAdItem.addStateListener(adItemListener);
                // Content stays paused while the item loads; if loading fails, adItemListener
                // resumes it when nothing else is queued.
                emitAdBreakStart();
                break;
            case ERROR:
                // A failed item is skipped by clearing the slot and recursing. The recursion ends
                // at an empty queue or at the first item not in ERROR.
                currentAdItem = null;
                playNextAd();
                break;
            default:
                AdsManagerHelper.getLogger()
                        .warn("playNextAd: The ad's current status is not explicitly handled: " + currentAdItem.getLoadState());
                break;
        }
    }

    /**
     * Unsubscribe from all player events.
     */
    private void unsubscribePlayerEvents() {
        // Each reference carries the same receiver, method name and signature as the one passed to
        // on in subscribePlayerEvents.
        eventEmitter.off(new AdSchedulerOffPlayFunction(this));
        eventEmitter.off(new AdSchedulerOffPlaybackFinishedFunction(this));
        eventEmitter.off(new AdSchedulerOffCastWaitingFunction(this));
    }

    /**
     * Completes the current ad item. An item without ad cue points is started directly,
     * an item with ad cue points is checked against the current content position.
     */
    private void completeCurrentAd() {
        if (currentAdItem == null) {
            return;
        }

        if (currentAdItem.hasNoAdCuePoints()) {
            startFinishedAdItem(currentAdItem);
        } else {
            advanceAdItem(currentAdItem);
        }
    }

    /**
     * Public entry that ends the running break the same way a CONTENT_RESUME_REQUESTED event does.
     */
    public void finishAdBreak() {
        endCurrentAdBreak();
    }

    public void setContentPauseRequested() {
        contentPauseRequested = true;
    }

    @Override
    public boolean isAd() {
        // True while an item is current or queued. It also stays true in the gap after
        // advanceAdItem finds a passed cue point, until AD_BREAK_READY or AD_BREAK_FETCH_ERROR
        // arrives.
        return adPendingCompletion || currentAdItem != null || !adQueue.isEmpty();
    }

    @Override
    public void pause() {
        // pause and play only affect the current item's ads manager; without one, both calls do
        // nothing.
        if (currentAdItem == null) return;

        final AdsManager adsManager = currentAdItem.getAdsManager();
        if (adsManager != null) {
            adsManager.pause();
        }
    }

    @Override
    public void play() {
        if (currentAdItem == null) return;

        final AdsManager adsManager = currentAdItem.getAdsManager();
        if (adsManager != null) {
            adsManager.resume();
        }
    }

    @Override
    public void release() {
        // Set before anything else, so IMA callbacks fired while managers are destroyed are
        // ignored by the listener lambdas.
        released = true;
        unsubscribePlayerEvents();

        if (currentAdItem != null) {
            AdsManagerHelper.destroyAdItem(currentAdItem);
        }

        // cancel the queued ads and also destroy them
        currentAdItem = null;
        // Drains the queue and destroys each item's ads manager; a null from poll just leads to
        // the next peek, which ends the loop.
        while (adQueue.peek() != null) {
            final ScheduledAdItem adItemToRemove = adQueue.poll();
            if (adItemToRemove == null) {
                continue;
            }

            AdsManagerHelper.destroyAdItem(adItemToRemove);
        }
    }

    @Override
    public void loadAd(ScheduledAdItem adItem) {
        // Failed items are dropped without queueing. Items already LOADED get their IMA listeners
        // now, because adItemListener attaches them only on a later transition to LOADED.
        if (adItem.getLoadState() == AdItemLoadState.ERROR) return;
        if (adItem.getLoadState() == AdItemLoadState.LOADED) {
            addAdListeners(adItem);
        }

        // Add to ad queue
        enqueueAdItem(adItem);

        // Always attempt to process enqueued ad item
        playNextAd();
    }

    /**
     * Duplicates are allowed: AD_BREAK_READY enqueues an item that already went through the queue
     * once.
     */
    private boolean enqueueAdItem(ScheduledAdItem adItem) {
        return adQueue.add(adItem);
    }

    /**
     * Discards the current ad break if the current ad item cannot be played in the new ad view.
     *
     * @param oldAdView The previously selected ad view.
     * @param newAdView The newly selected ad view.
     */
    @Override
    public void attachToContainer(ViewGroup oldAdView, ViewGroup newAdView) {
        // Only the current item is checked against the new view; queued items are left alone.
        if (currentAdItem == null)
            return;

        boolean canPlayInNewView = currentAdItem.canPlayIn(newAdView);
        if (!canPlayInNewView) {
            discardAdBreak();
        }
    }

    private void onCastWaitingForDevice(PlayerEvent.CastWaitingForDevice event) {
        // Returns early when there is no break to discard, so resumeAllowed is never cleared
        // without a break to end.
        if (currentAdItem == null || currentAdItem.getAdsManager() == null) {
            return;
        }

        // skip the next resume once the ad break has ended
        resumeAllowed = false;
        discardAdBreak();
    }

    private void onPlay(PlayerEvent.Play event) {
        // While the network client reports connected or connecting, the event is ignored and no
        // state changes.
        if (ConnectionStateKt.isConnectedOrConnecting(this.playerStore.getNetworkClient().getConnectionState().getValue())) {
            return;
        }

        // A new Play clears contentFinished so later breaks may resume content, then tries the
        // queue.
        contentFinished = false;
        playNextAd();
    }

    private void onPlaybackFinished(PlayerEvent.PlaybackFinished event) {
        if (ConnectionStateKt.isConnectedOrConnecting(this.playerStore.getNetworkClient().getConnectionState().getValue())) {
            return;
        }

        // Content is marked as ended before any queued item runs, so the end of that item does not
        // resume content.
        contentFinished = true;
        playNextAd();
    }

    private void onAdError(ScheduledAdItem adItem, AdErrorEvent adErrorEvent) {
        // The item's ad break is passed as the AdConfig argument of the error event.
        adEventSender.sendAdError(createAdErrorEvent(adItem.getAdItem(), adErrorEvent.getError(), adItem.getAdBreak()));
    }

    private void onAdEvent(ScheduledAdItem adItem, AdEvent adEvent) {
        // Events without a type are ignored.
        if (adEvent.getType() == null) {
            return;
        }
        switch (adEvent.getType()) {
            case AD_BREAK_FETCH_ERROR:
                // Both break outcomes clear adPendingCompletion. A fetch error ends the break,
                // while a ready break is queued again and plays once the slot is free.
                adPendingCompletion = false;
                endCurrentAdBreak();
                break;
            case AD_BREAK_READY:
                adPendingCompletion = false;
                enqueueAdItem(adItem);
                playNextAd();
                break;
            case ALL_ADS_COMPLETED:
                // Destroys the item's ads manager and removes it from the item.
                AdsManagerHelper.destroyAdItem(adItem);
                break;
            case CLICKED:
                // The click-through URL comes from the current item's ad, not from the item the
                // event belongs to, and is null when there is no current ad.
                adEventSender.sendAdClicked(currentAdItem != null && currentAdItem.getAd() != null ? currentAdItem.getAd().getClickThroughUrl() : null);
                break;
            case COMPLETED:
                // Clearing the finished ad means a later cancel or discardAdBreak finds no linear
                // ad to drop.
                adEventSender.sendAdFinished(currentAdItem);
                if (currentAdItem != null) {
                    currentAdItem.setAd(null);
                }
                break;
            case CONTENT_PAUSE_REQUESTED:
                // The break-started event goes out first. The flag then lets endCurrentAdBreak
                // report the finish.
                notifyAdBreakStarted();
                contentPauseRequested = true;
                break;
            case CONTENT_RESUME_REQUESTED:
                endCurrentAdBreak();
                break;
            case FIRST_QUARTILE:
                adEventSender.sendAdQuartile(AdQuartile.FirstQuartile);
                break;
            case LOADED:
                break;
            case MIDPOINT:
                adEventSender.sendAdQuartile(AdQuartile.MidPoint);
                break;
            case PAUSED:
                // toggleAdPlayback reads adPlaying when the ad is tapped.
                adPlaying = false;
                break;
            case RESUMED:
                adPlaying = true;
                break;
            case SKIPPED:
                adEventSender.sendAdSkipped(currentAdItem);
                if (currentAdItem != null) {
                    currentAdItem.setAd(null);
                }
                break;
            case STARTED:
                adPlaying = true;
                com.google.ads.interactivemedia.v3.api.Ad imaAd = adEvent.getAd();
                // The converted ad is stored on the current item before requestAdStart, which
                // receives that item along with the IMA duration and skip offset.
                setAdFromEvent(adEvent);
                adEventSender.requestAdStart(imaAd.getDuration(), imaAd.getSkipTimeOffset(), currentAdItem);
                break;
            case TAPPED:
                toggleAdPlayback(adItem);
                break;
            case THIRD_QUARTILE:
                adEventSender.sendAdQuartile(AdQuartile.ThirdQuartile);
                break;
        }
    }

    private void setAdFromEvent(AdEvent adEvent) {
        // The current item's source config is passed to the converter; with no current item, the
        // converted ad is not stored anywhere.
        SourceConfig sourceConfig = currentAdItem == null ? null : currentAdItem.getSourceConfig();
        Ad ad = adEvent.getAd() == null ? null : AdConverterKt.convertAd(adEvent.getAd(), sourceConfig);

        if (currentAdItem != null) {
            currentAdItem.setAd(ad);
        }
    }

    private void notifyAdBreakStarted() {
        adEventSender.sendAdBreakStarted(currentAdItem == null ? null : currentAdItem.getAdBreak());
    }

    /**
     * Creates an ad error event based on the given parameters.
     *
     * @param adItem      The ad item.
     * @param adError     The ad error. Used here for the error code and message.
     * @param adConfig    The ad config.
     * @return The created ad error event.
     */
    private PlayerEvent.AdError createAdErrorEvent(AdItem adItem, AdError adError, AdConfig adConfig) {
        return new PlayerEvent.AdError(adItem, adError.getErrorCodeNumber(), adError.getMessage(), adConfig);
    }

    private void startFinishedAdItem(ScheduledAdItem adItem) {
        startAdItem(adItem);
    }

    private void advanceAdItem(ScheduledAdItem adItem) {
        // A ready break starts at once, and the flag is consumed so the next advance for this item
        // checks cue points again.
        if (adItem.isAdBreakReady()) {
            adItem.clearAdBreakReady();
            startAdItem(adItem);
            return;
        }

        double time = timeService.getCurrentTime();
        Double duration = timeService.getDuration();
        // A reported duration that is not positive and finite is treated as unknown, so negative
        // cue points then never count as passed.
        duration = duration.doubleValue() > 0.0 && !duration.isInfinite() ? duration : null;
        double contentDuration = duration == null ? 0.0d : duration.doubleValue();

        AdsManager adsManager = adItem.getAdsManager();
        List<Float> cuePoints = adsManager != null ? adsManager.getAdCuePoints() : null;
        if (cuePoints != null) {
            // Example: cue points [-1.0], a duration of 120 and a time of 120 turn the cue into
            // 120.0; since 120 <= 120, the item is dropped. At a time of 60 no cue has passed, so
            // the next queued item runs.
            for (Float cuePoint : cuePoints) {
                // negative cue points stand for the end of the content
                if (cuePoint < 0.0f) {
                    cuePoint = duration == null ? Float.POSITIVE_INFINITY : (float) contentDuration;
                }
                // The first cue at or before the current time leaves the slot without starting the
                // item. isAd stays true through adPendingCompletion unless the item's fetch had
                // failed, in which case the flag stays false and the failure mark is cleared.
                if (cuePoint <= time) {
                    adPendingCompletion = !adItem.getFetchFailed();
                    adItem.clearFetchFailed();
                    currentAdItem = null;
                    return;
                }
            }
        }

        // When no cue point has passed, the item leaves the slot and the queue moves on.
        currentAdItem = null;
        playNextAd();
    }

    private void startAdItem(ScheduledAdItem adItem) {
        // Without an ads manager nothing starts, and the start listener is not told.
        if (adItem.getAdsManager() == null) return;

        // The start listener learns the item before its manager is started.
        if (adItemCallback != null) {
            adItemCallback.setScheduledAdItem(adItem);
        }

        // hand the ads manager over to the main thread
        PlayerUtils.postOrRun(this.mainHandler, adItem.getAdsManager()::start);
    }

    private void endCurrentAdBreak() {

        if (currentAdItem != null) {
            // Content skipping runs first because it needs the current item. The break is captured
            // before it is cleared, so AdBreakFinished still carries it.
            AdPlaybackKt.skipAdContent(currentAdItem, timeService, playbackService);
        }

        final AdBreak adBreak = currentAdItem == null ? null : currentAdItem.getAdBreak();
        if (currentAdItem != null) {
            currentAdItem.setAdBreak(null);
        }
        this.currentAdItem = null;

        if (contentPauseRequested) {
            contentPauseRequested = false;
            adEventSender.sendAdBreakFinished(adBreak);
        }

        // The ad player is detached whether or not another item follows.
        adPlayer.notifyDetach();

        // After a cast-waiting discard this branch is skipped once and the flag is restored, so
        // the following break end resumes normally.
        if (resumeAllowed) {
            playNextAd();
            if (!isAd()) {
                emitContentResume();
            }
        } else {
            AdsManagerHelper.getLogger().info("Resume after ad was prevented.");
            resumeAllowed = true;
        }
    }

    /**
     * Toggles the active ad content between paused and playing.
     *
     * @param adItem The ad item.
     */
    private void toggleAdPlayback(ScheduledAdItem adItem) {
        final boolean wasAdPlaying = adPlaying;
        final AdsManager adsManager = adItem.getAdsManager();
        if (wasAdPlaying) {
            if (adsManager != null) {
                adsManager.pause();
            }
        } else {
            if (adsManager != null) {
                adsManager.resume();
            }
        }

        // The flag flips even when the item has no ads manager.
        adPlaying = !adPlaying;
    }

    public void setCallback(AdItemStartListener adItemCallback) {
        this.adItemCallback = adItemCallback;
    }

    @Override
    public void cancel() {
        if (currentAdItem == null || currentAdItem.getAdsManager() == null) {
            return;
        }

        final AdsManager adManager = currentAdItem.getAdsManager();
        // After the skip, only a linear ad is cleared; a nonlinear ad stays on the item.
        adManager.skip();
        if (currentAdItem.getAd() != null && currentAdItem.getAd().isLinear()) {
            currentAdItem.setAd(null);
        }
    }

    private void addAdListeners(ScheduledAdItem adItem) {
        // Both listeners keep the item they were added for, so onAdError and onAdEvent receive
        // that item even when it is no longer current.
        adItem.addAdErrorListener(adErrorEvent -> {
            if (!released) {
                onAdError(adItem, adErrorEvent);
            }
        });

        adItem.addAdEventListener(adEvent -> {
            if (!released) {
                onAdEvent(adItem, adEvent);
            }
        });
    }
}
