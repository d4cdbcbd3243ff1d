/*
 * Queues scheduled ad items and plays them one at a time on a separate ad player while the main
 * content is paused. loadAd adds an item to the queue, and playNextAd makes it currentAdItem. A
 * LOADED item pauses the content and posts startAdPlayback to the main handler, which attaches the
 * load, finish and error listeners and loads the ad URL. The ad player's SourceEvent.Load then
 * builds the Ad and AdBreak and starts playback. PlaybackFinished or cancel ends the item, unloads
 * the player, and either starts the next queued item or resumes the content.
 */
package com.bitmovin.player.ads;

import android.os.Handler;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.AdBreak;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.core.PlayerWrapper;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source3.LiveEdgeInfo;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class AdBreakScheduler implements AdPlayer {
    private final AdItemCallback playbackListener;
    /**
     * Items waiting behind the current one, in arrival order.
     */
    private final Queue<ScheduledAdItem> pendingAdItems;
    private final PlaybackStore store;
    private final PlayerWrapper adPlayer;
    private final PlaybackController playbackService;
    private final TimeService timeService;
    private final PlayerEventEmitter eventEmitter;
    private final Handler mainHandler;
    /**
     * The one item being loaded or played, or null when idle. playNextAd takes from the queue only
     * while this is null, so two items never play at once.
     */
    private ScheduledAdItem currentAdItem;
    private final ProgressiveAdPlaybackController eventSender;

    public AdBreakScheduler(
        PlayerWrapper adPlayer,
        Handler mainHandler,
        PlaybackStore store,
        TimeService timeService,
        PlaybackController playbackService,
        ProgressiveAdPlaybackController eventSender,
        PlayerEventEmitter eventEmitter
    ) {
        this.adPlayer = adPlayer;
        this.mainHandler = mainHandler;
        this.store = store;
        this.timeService = timeService;
        this.playbackService = playbackService;
        this.eventSender = eventSender;
        this.eventEmitter = eventEmitter;
        this.pendingAdItems = new LinkedBlockingQueue<>();
        // Cast waiting-for-device events on the main emitter end the current ad. They do not
        // resume the content or start the next item.
        CastWaitingForDeviceAdapter castWaitingAdapter = new CastWaitingForDeviceAdapter(this);
        this.eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastWaitingForDevice.class), castWaitingAdapter);
        // This callback is added to the state listeners of each item that becomes current, and
        // removed when that item is released.
        this.playbackListener = new AdStateDispatcher(this);
    }

    // Gives ScheduledAdBreak access to the time service.
    public static final TimeService getTimeService(AdBreakScheduler scheduler) {
        return scheduler.timeService;
    }

    private final void enqueue(ScheduledAdItem scheduledAdItem) {
        this.pendingAdItems.add(scheduledAdItem);
    }

    // Describes the loaded ad and its ad break on the current ad item.
    private final void startCurrentAd() {
        ScheduledAdItem adItem = this.currentAdItem;
        if (adItem != null) {
            String adId = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(adId, "randomUUID().toString()");
            // The ad player's duration, read once its source has loaded, is passed to the linear
            // ad.
            double adStart = this.adPlayer.getDuration();
            String adMediaFileUrl = AdPlaybackKt.getAdTag(adItem);
            DefaultLinearAd defaultLinearAd = new DefaultLinearAd(0, 0, adStart, true, adId, null, adMediaFileUrl, null, null);
            // The Ad is set before the break is built, because ScheduledAdBreak copies the item's
            // Ad into its ad list when it is constructed.
            adItem.setAd((Ad)defaultLinearAd);
            ScheduledAdBreak adBreak = new ScheduledAdBreak(adId, adItem, this);
            adItem.setAdBreak((AdBreak)adBreak);
        }
    }

    private final void beginContentPause() {
        LiveEdgeInfo.pause(this.store, this.eventEmitter, this.timeService.getCurrentTime(), false);
    }

    private final void resumeContent() {
        LiveEdgeInfo.play(this.store, this.eventEmitter);
    }

    private final void playNextAd() {
        // Does nothing while an item is current. The next item is picked up when the current one
        // finishes or fails.
        if (this.currentAdItem == null) {
            ScheduledAdItem adItem = this.pendingAdItems.poll();
            if (adItem != null) {
                AdItemLoadState loadState = adItem.getLoadState();
                if (loadState != null) {
                    switch (loadState) {
                        case NOT_LOADED:
                        case LOADING:
                            // The item becomes current and waits. Its later LOADED or ERROR state
                            // arrives through the state listener.
                            adItem.addStateListener(this.playbackListener);
                            break;
                        case LOADED:
                            adItem.addStateListener(this.playbackListener);
                            this.beginContentPause();
                            this.postStartAd(this.adPlayer, adItem);
                            break;
                        // A failed item is dropped without becoming current, and the queue is
                        // tried again. The recursion ends when the queue is empty or an item
                        // becomes current.
                        case ERROR:
                            adItem.removeStateListener(this.playbackListener);
                            this.playNextAd();
                            return;
                    }
                }

                // A null load state skips the switch, so such an item still becomes current but
                // has no state listener.
                this.currentAdItem = adItem;
            }
        }
    }

    private final void clearAdItemListeners() {
        ScheduledAdItem adItem = this.currentAdItem;
        if (adItem != null) {
            // Clearing the Ad makes isAd false, which turns pause, play and cancel into no-ops
            // until the next ad source loads.
            adItem.setAd((Ad)null);
            adItem.setAdBreak((AdBreak)null);
        }
    }

    private final void releaseCurrentAdItem() {
        ScheduledAdItem adItem = this.currentAdItem;
        if (adItem != null) {
            adItem.removeStateListener(this.playbackListener);
            EventListener errorListener = adItem.getPlaybackErrorListener();
            Intrinsics.checkNotNullExpressionValue(errorListener, "it.playbackErrorListener");
            this.adPlayer.off(errorListener);
            adItem.clearPlaybackErrorListeners();
            this.clearAdItemListeners();
            // currentAdItem is nulled last, so callers that check it afterwards see the scheduler
            // as idle.
            this.currentAdItem = null;
        }
    }

    /**
     * Runs on the main handler. The listeners are attached before loadUrl, so they are in place
     * for the events that loading triggers.
     */
    private static final void startAdPlayback(PlayerWrapper player, AdBreakScheduler scheduler, ScheduledAdItem adItem) {
        SourceLoadAdapter sourceLoadAdapter = new SourceLoadAdapter(scheduler);
        player.on(Reflection.getOrCreateKotlinClass(SourceEvent.Load.class), sourceLoadAdapter);
        PlaybackFinishedAdapter playbackFinishedAdapter = new PlaybackFinishedAdapter(scheduler);
        player.on(Reflection.getOrCreateKotlinClass(PlayerEvent.PlaybackFinished.class), playbackFinishedAdapter);
        EventListener errorListener = adItem.getPlaybackErrorListener();
        Intrinsics.checkNotNullExpressionValue(errorListener, "adItem.playbackErrorListener");
        player.on(PlayerEvent.Error.class, errorListener);
        String adTag = AdPlaybackKt.getAdTag(adItem);
        player.loadUrl(adTag);
    }

    private final void postStartAd(PlayerWrapper player, ScheduledAdItem adItem) {
        AdBreakScheduler scheduler = this;
        // The ad player work runs later on mainHandler's looper, not on the calling thread.
        this.mainHandler.post(() -> startAdPlayback(player, scheduler, adItem));
    }

    @Override
    public boolean isAd() {
        ScheduledAdItem adItem = this.currentAdItem;
        // True only between the ad source's Load, which sets the Ad in startCurrentAd, and the
        // release of the item.
        return (adItem == null ? null : adItem.getAd()) != null;
    }

    @Override
    public void pause() {
        if (this.isAd()) {
            AdPlaybackKt.pauseAdOnHandler(this.adPlayer, this.mainHandler);
        }
    }

    @Override
    public void play() {
        if (this.isAd()) {
            AdPlaybackKt.playAdOnHandler(this.adPlayer, this.mainHandler);
        }

    }

    @Override
    public void loadAd(ScheduledAdItem scheduledAdItem) {
        Intrinsics.checkNotNullParameter(scheduledAdItem, "scheduledAdItem");
        // Items already in ERROR are ignored and never queued.
        if (scheduledAdItem.getLoadState() != AdItemLoadState.ERROR) {
            this.enqueue(scheduledAdItem);
            this.playNextAd();
        }
    }

    @Override
    public void cancel() {
        if (this.isAd()) {
            AdPlaybackKt.pauseAdOnHandler(this.adPlayer, this.mainHandler);
            // true means that after cancelling, the next queued item starts or the content
            // resumes.
            this.finishCurrentAd(true);
        }
    }

    @Override
    public void release() {
        // Passes a new adapter bound to this scheduler. It has the same receiver, target name and
        // signature as the adapter registered in the constructor.
        this.eventEmitter.off(new CastWaitingAdapter(this));
    }

    // Entry points for the function references bound to a scheduler.
    public static final void onCastWaitingForDevice(AdBreakScheduler scheduler, PlayerEvent.CastWaitingForDevice event) {
        scheduler.handleCastWaitingForDevice(event);
    }

    public static final void onPlaybackFinished(AdBreakScheduler scheduler, PlayerEvent.PlaybackFinished event) {
        scheduler.handlePlaybackFinished(event);
    }

    public static final void onSourceLoad(AdBreakScheduler scheduler, SourceEvent.Load event) {
        scheduler.handleSourceLoad(event);
    }

    public static void dispatchAdItemState(AdBreakScheduler scheduler, ScheduledAdItem adItem, AdItemLoadState loadState) {
        onAdItemStateChanged(scheduler, adItem, loadState);
    }

    /**
     * The loadState argument is not used. forwardAdItemState reads the item's state again.
     */
    private static final void onAdItemStateChanged(AdBreakScheduler scheduler, ScheduledAdItem adItem, AdItemLoadState loadState) {
        scheduler.forwardAdItemState(adItem);
    }

    /**
     * LOADED pauses content and starts the ad. ERROR drops the current item, moves to the next one
     * and resumes content only if no next item became current. Other states change nothing here.
     */
    private final void forwardAdItemState(ScheduledAdItem adItem) {
        AdItemLoadState loadState = adItem.getLoadState();
        if (loadState != null) {
            switch (loadState) {
                case LOADED:
                    this.beginContentPause();
                    // This path covers items that were still loading when playNextAd made them
                    // current.
                    this.postStartAd(this.adPlayer, adItem);
                    break;
                case ERROR:
                    this.releaseCurrentAdItem();
                    this.playNextAd();
                    if (this.currentAdItem == null) {
                        this.resumeContent();
                    }
                    break;
            }
        }

    }

    private final void handleSourceLoad(SourceEvent.Load event) {
        // Called once the ad URL has loaded in the ad player.
        this.releaseAdPlayer();
    }

    private final void handlePlaybackFinished(PlayerEvent.PlaybackFinished event) {
        if (this.isAd()) {
            this.finishCurrentAd(true);
        }
    }

    private final void handleCastWaitingForDevice(PlayerEvent.CastWaitingForDevice event) {
        if (this.isAd()) {
            AdPlaybackKt.pauseAdOnHandler(this.adPlayer, this.mainHandler);
            // false leaves the content paused and starts no queued item.
            this.finishCurrentAd(false);
        }
    }

    private final void releaseAdPlayer() {
        // The Ad and AdBreak are built first, so isAd turns true and the play request that follows
        // is allowed.
        this.startCurrentAd();
        this.adPlayer.off(new SourceLoadAdapter(this));
        AdPlaybackKt.playAdOnHandler(this.adPlayer, this.mainHandler);
        ScheduledAdItem adItem = this.currentAdItem;
        if (adItem != null) {
            // The progressive controller is told that the ad started only after playback has been
            // requested.
            this.eventSender.startScheduledAd(adItem);
        }

    }

    private final void finishCurrentAd(boolean continueWithPending) {
        // The local reference is kept because releaseCurrentAdItem nulls currentAdItem, and
        // finishScheduledAd still needs the finished item.
        ScheduledAdItem adItem = this.currentAdItem;
        if (adItem != null) {
            this.adPlayer.off(adItem.getPlaybackErrorListener());
            this.adPlayer.off(new PlaybackFinishedAdapter(this));
            AdPlaybackKt.skipAdContent(adItem, this.timeService, this.playbackService);
            this.releaseCurrentAdItem();
            this.eventSender.finishScheduledAd(adItem);
            // The ad player is unloaded before playNextAd, so it is empty before the next item's
            // loadUrl.
            this.adPlayer.unload();
            if (continueWithPending) {
                this.playNextAd();
                // The content resumes only if the queue held no item that could become current.
                if (this.currentAdItem == null) {
                    this.resumeContent();
                }
            }
        }

    }
}
