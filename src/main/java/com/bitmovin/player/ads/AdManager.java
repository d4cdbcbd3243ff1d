/*
 * Runs ads beside the main player: it subscribes to ad-break and playback-finished events, and
 * when there is an ad to schedule it builds, if absent, an ad PlayerWrapper, its view, a waterfall
 * loader over progressive and IMA loaders, a player group, and a DefaultAdScheduler joining them.
 * isActive is true from the end of that build until release, and it gates the ad player and
 * tear-down calls; volume, mute and time calls fall back when player is null. Parts that follow
 * the container are kept as observers and told of each new ViewGroup. dispose unsubscribes, tears
 * everything down and marks the manager released.
 */
package com.bitmovin.player.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.advertising.AdSourceType;
import com.bitmovin.player.api.event.EventEmitter;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.core.ImaVideoAdPlayer;
import com.bitmovin.player.core.PlayerWrapper;
import com.bitmovin.player.core2.AppModule;
import com.bitmovin.player.core2.AppModuleKt;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class AdManager implements AdPlayer2, AdObservable {

    /**
     * Error callback given to the waterfall loader. It turns each load error into a
     * PlayerEvent.AdError on the emitter, with a null ad item when no scheduled item is known.
     */
    private final AdLoadErrorCallback adEventListener;
    /**
     * Source of the ad PlayerWrapper, its view and the main handler used by the progressive ad
     * player.
     */
    private final AppModule adPlayerFactory;
    /**
     * Attached as a callback to the ad PlayerWrapper that initialize builds.
     */
    private final AdEventObserver adPlaybackEventSender;
    /**
     * Null before initialize finishes and again after release; isActive tests exactly this and the
     * released flag.
     */
    private PlayerWrapper player;
    /**
     * Set only by dispose. Once it is true, isActive is false and the three event handlers do
     * nothing.
     */
    private boolean released;

    @Override
    public List<AdItemHandler> getObservers() {
        // Unchecked cast of the observer list; setObservers replaces the list as a whole.
        return (List<AdItemHandler>) this.ads;
    }

    @Override
    public void dispose() {
        // Clears the container callback first, so container changes stop reaching observers that
        // are about to be torn down.
        this.adViewGroupHolder.setOnViewGroupChanged(null);

        final EventEmitter emitter = this.eventEmitter;
        // Unsubscribes by passing new references that name the same handler methods, with this
        // manager as receiver; these are not the objects registered in the constructor.
        emitter.off(new AdBreakStartedListener(this));
        emitter.off(new AdBreakFinishedListener(this));
        emitter.off(new PlaybackFinishedListener(this));

        // release must run before released is set, because release acts only while isActive, and
        // isActive requires released to be false.
        this.release();
        this.released = true;
    }

    private final MainScopeProvider scopeProvider;
    private final Context context;
    private final PlaybackStore store;
    private final PlayerEventEmitter eventEmitter;
    private final ConfigService configService;
    private final TimeService timeService;
    private final PlaybackController playbackService;
    private final AdContainerHolder adViewGroupHolder;
    /**
     * The next four fields are set together by initialize. Reading one before that hits the checks
     * below, which throw UninitializedPropertyAccessException.
     */
    private AdLoader adLoader;
    private AdPlayer adPlayer;
    private AdScheduler adScheduler;
    private AdVideoView adViewHandler;

    @Override
    public void setObservers(List<? extends AdItemHandler> ads) {
        Intrinsics.checkNotNullParameter(ads, "<set-?>");
        this.ads = ads;
    }

    @Override
    public void addObserver(AdItemHandler observer) {
        AdObservable.DefaultImpls.addObserver(this, observer);
    }

    public void notifyObservers(ViewGroup oldContainer, ViewGroup newContainer) {
        // Called through NotifyObserversReference whenever the container holder's ViewGroup
        // changes. Each observer receives both the old and the new container.
        Iterator<AdItemHandler> iterator = this.getObservers().iterator();
        while (iterator.hasNext()) {
            AdItemHandler observer = iterator.next();
            observer.attachToContainer(oldContainer, newContainer);
        }

    }

    @Override
    public double getCurrentTime() {
        PlayerWrapper currentPlayer = this.player;
        // Returns 0 before the ad player exists and after release.
        return currentPlayer == null ? 0.0D : currentPlayer.getCurrentTime();
    }

    @Override
    public double getDuration() {
        PlayerWrapper currentPlayer = this.player;
        // Returns -1 when there is no ad player.
        return currentPlayer == null ? -1.0D : currentPlayer.getDuration();
    }

    @Override
    public boolean isAd() {
        // False unless the manager is active and the ad player group reports an ad.
        if (this.isActive()) {
            AdPlayer currentAdPlayer = this.adPlayer;
            if (currentAdPlayer == null) {
                // Once isActive is true, initialize has already assigned adPlayer before player,
                // so this check throws only if that order is broken.
                Intrinsics.throwUninitializedPropertyAccessException("adPlayer");
            }

            if (currentAdPlayer.isAd()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPaused() {
        PlayerWrapper currentPlayer = this.player;
        return currentPlayer == null ? false : currentPlayer.isPaused();
    }

    @Override
    public boolean isPlaying() {
        PlayerWrapper currentPlayer = this.player;
        return currentPlayer == null ? false : currentPlayer.isPlaying();
    }

    @Override
    public void mute() {
        PlayerWrapper currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.mute();
        }

    }

    @Override
    public void pause() {
        // Ignored when inactive, so pausing before any ad is scheduled, or after dispose, does
        // nothing.
        if (this.isActive()) {

            AdPlayer currentAdPlayer = this.adPlayer;
            if (currentAdPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adPlayer");
            }

            currentAdPlayer.pause();
        }
    }

    @Override
    public void play() {
        if (this.isActive()) {

            AdPlayer currentAdPlayer = this.adPlayer;
            if (currentAdPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adPlayer");
            }

            currentAdPlayer.play();
        }

    }

    @Override
    public void scheduleAd(AdItem adItem) {
        Intrinsics.checkNotNullParameter(adItem, "adItem");
        // Builds the ad components if they are not active; otherwise the existing ones are reused.
        this.initialize();
        AdScheduler scheduler = adScheduler;
        if (scheduler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adScheduler");
        }

        // Each call adds a new wrapper, so scheduling the same AdItem twice adds two entries.
        scheduler.addAdItem(new ScheduledAdItem(adItem));
    }

    @Override
    public void setVolume(int percentage) {
        PlayerWrapper currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setVolume(percentage);
        }

    }

    @Override
    public void skipAd() {
        if (this.isActive()) {

            AdPlayer currentAdPlayer = this.adPlayer;
            if (currentAdPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adPlayer");
            }
            // Skipping is carried out as cancel on the ad player group.
            currentAdPlayer.cancel();
        }

    }

    @Override
    public void unmute() {
        PlayerWrapper currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.unmute();
        }
    }

    /**
     * Static entry points used by the function-reference classes, which call in with their bound
     * manager as the first argument.
     */
    public static final void onAdBreakFinished(
            AdManager adManager,
            PlayerEvent.AdBreakFinished event
    ) {
        adManager.handleAdBreakFinished(event);
    }

    public static final void onAdBreakStarted(
            AdManager adManager,
            PlayerEvent.AdBreakStarted event
    ) {
        adManager.handleAdBreakStarted(event);
    }

    public static final void onPlaybackFinished(
            AdManager adManager,
            PlayerEvent.PlaybackFinished event
    ) {
        adManager.handlePlaybackFinished(event);
    }

    private List<? extends AdItemHandler> ads;

    /**
     * Lets the anonymous error callback in the constructor reach the emitter.
     */
    public static final PlayerEventEmitter getEventEmitter(AdManager adManager) {
        return adManager.eventEmitter;
    }

    /**
     * Maps each ad source type to its player. Progressive ads use a controller run on the main
     * handler; IMA ads use a playback service that is also observed for container changes. Both
     * share the given PlayerWrapper.
     */
    private final Map<AdSourceType, AdPlayer> createAdPlayers(PlayerWrapper player) {
        Pair[] pairs = new Pair[2];
        AdSourceType progressiveType = AdSourceType.Progressive;
        AdBreakScheduler progressiveAdPlayer = AdPlayerFactory.createAdPlayerController(player, this.store,
                this.eventEmitter, this.timeService, this.playbackService, this.adPlayerFactory.provideMainHandler());
        pairs[0] = new Pair<>(progressiveType, progressiveAdPlayer);
        AdSourceType imaType = AdSourceType.Ima;
        AdScheduler2 imaAdPlayer = AdPlayerFactory.createAdPlaybackService(player, this.store, this.eventEmitter,
                this.timeService, this.playbackService);
        this.addObserver(imaAdPlayer);
        pairs[1] = new Pair<>(imaType, imaAdPlayer);
        return MapsKt.mapOf(pairs);
    }

    /**
     * Progressive ads load through AdItemLoader. IMA ads load through ImaAdsLoader, which drives
     * the shared PlayerWrapper via ImaVideoAdPlayer and gets the current container, so it is
     * observed for container changes.
     */
    private final Map<AdSourceType, AdLoader> createAdLoaders(PlayerWrapper player) {
        Pair[] pairs = new Pair[2];
        AdSourceType progressiveType = AdSourceType.Progressive;
        AdItemLoader progressiveAdLoader = new AdItemLoader();
        pairs[0] = new Pair<>(progressiveType, progressiveAdLoader);
        AdSourceType imaType = AdSourceType.Ima;
        ImaAdsLoader imaAdLoader = new ImaAdsLoader(this.context,
                this.eventEmitter, this.configService, this.timeService, new ImaVideoAdPlayer(player),
                this.adViewGroupHolder.getViewGroup());
        this.addObserver(imaAdLoader);
        pairs[1] = new Pair<>(imaType, imaAdLoader);
        return MapsKt.mapOf(pairs);
    }

    private final void handleAdBreakStarted(PlayerEvent.AdBreakStarted event) {
        if (!this.released) {
            // Installs the event filter for the length of the break; handleAdBreakFinished removes
            // the same INSTANCE.
            this.eventEmitter.addFilter(PlaybackEventFilterCopy.INSTANCE);
        }

    }

    private final void handleAdBreakFinished(PlayerEvent.AdBreakFinished event) {
        if (!this.released) {
            PlayerWrapper currentPlayer = this.player;
            if (currentPlayer != null) {
                // Unloads the ad player at the end of each break but keeps it for later breaks.
                currentPlayer.unload();
            }

            this.eventEmitter.removeFilter(PlaybackEventFilterCopy.INSTANCE);
        }

    }

    private final void handlePlaybackFinished(PlayerEvent.PlaybackFinished event) {
        if (!this.released) {
            PlayerWrapper currentPlayer = this.player;
            if (currentPlayer != null) {
                // When playback finishes, the ad player only gets notifyDestroy; the components
                // stay until dispose.
                currentPlayer.notifyDestroy();
            }

        }
    }

    private final void scheduleAds() {

        List<AdItem> schedule = this.configService.getPlayerConfig().getAdvertisingConfig().getSchedule();
        // An empty schedule is treated like a missing one, so no ad components are built for it.
        if (schedule.isEmpty()) {
            schedule = null;
        }

        if (schedule != null) {
            this.initialize();
            // The schedule is a collection, so the capacity is its size; 10 applies only to
            // non-collection iterables.
            ArrayList<ScheduledAdItem> scheduledItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(schedule, 10));
            for (AdItem item : schedule) {
                scheduledItems.add(new ScheduledAdItem(item));
            }

            AdScheduler scheduler = this.adScheduler;
            if (scheduler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adScheduler");
            }

            // Items reach the scheduler in schedule order, after all of them have been wrapped.
            for (ScheduledAdItem scheduledItem : scheduledItems) {
                scheduler.addAdItem(scheduledItem);
            }
        }

    }

    // True while not disposed and the ad components have been created.
    private final boolean isActive() {
        return !this.released && this.player != null;
    }

    private final void release() {
        // Does nothing if the components were never built or the manager was already released.
        if (this.isActive()) {
            AdLoader loader = this.adLoader;
            if (loader == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adLoader");
            }

            // Tear-down runs in this order: loader, scheduler, ad player group, then the
            // PlayerWrapper.
            loader.release();

            AdScheduler scheduler = this.adScheduler;
            if (scheduler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adScheduler");
            }

            scheduler.release();


            AdPlayer currentAdPlayer = this.adPlayer;
            if (currentAdPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adPlayer");
            }

            currentAdPlayer.release();
            PlayerWrapper currentPlayer = this.player;
            if (currentPlayer != null) {
                currentPlayer.destroy();
            }

            // Clearing player makes isActive false, so a second release does nothing.
            this.player = null;
            AdVideoView viewHandler = this.adViewHandler;
            if (viewHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adViewHandler");
            }

            // Detaches the view by reporting a switch from the current container to none.
            viewHandler.attachToContainer(this.adViewGroupHolder.getViewGroup(), null);
            viewHandler = this.adViewHandler;
            if (viewHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adViewHandler");
            }

            viewHandler.release();

            // Drops all observers, so later container changes reach none of the released parts.
            this.setObservers(EmptyList.INSTANCE);
        }

    }


    /**
     * Every field must be assigned before the final scheduleAds call, because that call may run
     * initialize, which reads nearly all of them.
     */
    public AdManager(MainScopeProvider scopeProvider, Context context, PlaybackStore store, PlayerEventEmitter eventEmitter, ConfigService configService, TimeService timeService, PlaybackController playbackService, AdEventObserver adPlaybackEventSender,
                     AdContainerHolder adViewGroupHolder) {
        Intrinsics.checkNotNullParameter(scopeProvider, "scopeProvider");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(configService, "configService");
        Intrinsics.checkNotNullParameter(timeService, "timeService");
        Intrinsics.checkNotNullParameter(playbackService, "playbackService");
        Intrinsics.checkNotNullParameter(adPlaybackEventSender, "adPlaybackEventSender");
        Intrinsics.checkNotNullParameter(adViewGroupHolder, "adViewGroupHolder");
        this.scopeProvider = scopeProvider;
        this.context = context;
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.configService = configService;
        this.timeService = timeService;
        this.playbackService = playbackService;
        this.adPlaybackEventSender = adPlaybackEventSender;
        this.adViewGroupHolder = adViewGroupHolder;
        this.adPlayerFactory = AppModuleKt.provideAppModule();
        this.adEventListener = new AdLoadErrorCallback() {
            @Override
            public void onError(ScheduledAdItem scheduledAdItem, int errorCode, String errorMessage, AdConfig adConfig) {

                // A null scheduled item yields an AdError with no ad item.
                PlayerEvent.AdError adError = new PlayerEvent.AdError(scheduledAdItem == null ? null : scheduledAdItem.getAdItem(), errorCode, errorMessage, adConfig);
                AdManager.getEventEmitter(
                        AdManager.this
                ).emit(adError);
            }
        };
        // Starts with no observers; initialize adds them.
        this.ads = EmptyList.INSTANCE;
        this.adViewGroupHolder.setOnViewGroupChanged(new NotifyObserversReference(this));
        AdBreakStartedReference adBreakStarted = new AdBreakStartedReference(this);
        // Subscriptions use the Reference classes, and dispose unsubscribes with the matching
        // Listener classes.
        this.eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.AdBreakStarted.class), adBreakStarted);
        AdBreakFinishedReference adBreakFinished = new AdBreakFinishedReference(this);
        this.eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.AdBreakFinished.class), adBreakFinished);
        PlaybackFinishedReference playbackFinished = new PlaybackFinishedReference(this);
        this.eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.PlaybackFinished.class), playbackFinished);
        // Runs last, because it reads configService and may build every component.
        this.scheduleAds();
    }


    private final void initialize() {
        // Builds only when inactive, so repeated scheduling reuses one set of components.
        if (!this.isActive()) {
            PlayerWrapper player = adPlayerFactory.createVideoAdPlayer(this.context);

            // Seeds the ad player's volume and mute state from the store's disconnected-volume
            // value.
            player.setVolume(this.store.getNetworkClient().getDisconnectedVolume().getValue().getValue());
            if (this.store.getNetworkClient().getDisconnectedVolume().getValue().isMuted()) {
                player.mute();
            }

            // The view is placed in the current container and added as an observer, so it moves
            // when the container changes.
            AdVideoView viewHandler = this.adPlayerFactory.createAdView(this.context, player, this.adViewGroupHolder.getViewGroup());

            this.addObserver(viewHandler);
            this.adViewHandler = viewHandler;

            Map<AdSourceType, AdLoader> adLoaders = this.createAdLoaders(player);


            // The loaders are wrapped in one waterfall loader, which reports failures through
            // adEventListener.
            AdWaterfallLoader loader = new AdWaterfallLoader(adLoaders);
            loader.setListener(this.adEventListener);
            this.adLoader = loader;
            Map<AdSourceType, AdPlayer> adPlayers = this.createAdPlayers(player);

            // adPlayer is declared as AdPlayer, but it is kept here as the group that the
            // scheduler needs.
            AdPlayerGroup adPlayerGroup = (AdPlayerGroup) (this.adPlayer = new AdPlayerGroup(adPlayers));
            PlaybackStore store = this.store;


            PlayerEventEmitter eventEmitter = this.eventEmitter;

            MainScopeProvider scopeProvider = this.scopeProvider;
            TimeService timeService = this.timeService;
            // The field was assigned just above, so this check cannot throw here.
            AdLoader currentLoader = this.adLoader;
            if (currentLoader == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adLoader");
            }

            ViewGroup viewGroup = this.adViewGroupHolder.getViewGroup();


            // The scheduler combines the loader, the player group and the container, and it is
            // observed for container changes.
            DefaultAdScheduler scheduler = new DefaultAdScheduler(
                    store,
                    eventEmitter,
                    scopeProvider,
                    timeService,
                    currentLoader,
                    adPlayerGroup,
                    viewGroup
            );

            this.addObserver(scheduler);
            this.adScheduler = scheduler;

            // Lets adPlaybackEventSender receive the ad player's callbacks.
            player.addVideoAdPlayerCallback(this.adPlaybackEventSender);


            // Assigned last, so isActive turns true only once every component exists; an exception
            // thrown above leaves the manager inactive.
            this.player = player;
        }

    }

}
