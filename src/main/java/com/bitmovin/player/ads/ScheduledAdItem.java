/*
 * Holds the runtime state of one configured ad item: the source in use, its load state, its IMA
 * ads manager, the Ad and AdBreak built for it, and a cached schedule time. setLoadState notifies
 * the state listeners. Three forwarder objects pass playback errors, IMA ad events and IMA ad
 * errors on to their own listener sets. setAdsManager moves the two IMA forwarders from the old
 * manager to the new one. The ad event forwarder records fetch failures, and builds an AdBreak
 * when a break is ready, before its listeners run.
 */
package com.bitmovin.player.ads;

import android.view.ViewGroup;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.AdBreak;
import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.advertising.AdTag;
import com.bitmovin.player.api.advertising.AdTagType;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduledAdItem {
    private final AdItem adItem;
    private int sourceIndex;
    /**
     * The duration last passed to resolveScheduleTime. It is the cache key for that method and the
     * position of post-roll breaks. It starts at Double.MIN_VALUE, so an ordinary first duration
     * triggers a computation.
     */
    private double lastPosition;
    private AdItemLoadState loadState;
    private AdsManager adsManager;
    private final Set<AdItemCallback> stateListeners;
    private final Set<AdEvent.AdEventListener> adEventListeners;
    private final Set<AdErrorEvent.AdErrorListener> adErrorListeners;
    private final Set<EventListener<PlayerEvent.Error>> playbackErrorListeners;
    /**
     * The single listener handed to the ad player. It relays each error to every
     * playbackErrorListeners entry.
     */
    private final EventListener<PlayerEvent.Error> playbackErrorForwarder;
    private final AdEvent.AdEventListener adEventForwarder;
    private final AdErrorEvent.AdErrorListener adErrorForwarder;
    private AdBreak adBreak;
    private AdConfig adConfig;
    private Ad ad;
    private SourceConfig sourceConfig;
    private boolean started;
    private double scheduleTime;
    /**
     * Set by the ad event forwarder, and reset to false whenever a new ads manager is installed.
     */
    private boolean fetchFailed;
    private boolean adBreakReady;

    public AdBreak getAdBreak() {
        return this.adBreak;
    }

    public AdConfig getAdConfig() {
        return this.adConfig;
    }

    public AdItem getAdItem() {
        return this.adItem;
    }

    public AdItemLoadState getLoadState() {
        return this.loadState;
    }

    public AdsManager getAdsManager() {
        return this.adsManager;
    }

    public SourceConfig getSourceConfig() {
        return this.sourceConfig;
    }

    public EventListener<PlayerEvent.Error> getPlaybackErrorListener() {
        return this.playbackErrorForwarder;
    }

    public int getSourceIndex() {
        return this.sourceIndex;
    }

    public int getSourceCount() {
        return this.adItem.getSources().length;
    }

    /**
     * Moves to the next source if one remains. With 3 sources the index goes from 0 to 1 to 2, and
     * the next call returns false and leaves it at 2. With no sources the first call returns
     * false.
     */
    public boolean advanceSource() {
        if (this.getSourceIndex() < this.getSourceCount() - 1) {
            ++this.sourceIndex;
            return true;
        } else {
            return false;
        }
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean hasNoAdCuePoints() {
        AdsManager manager = this.getAdsManager();
        // Without an ads manager this returns false, not true.
        if (manager != null) {
            return this.getAdsManager().getAdCuePoints().size() == 0;
        } else {
            return false;
        }
    }

    public boolean getFetchFailed() {
        return this.fetchFailed;
    }

    public boolean isAdBreakReady() {
        return this.adBreakReady;
    }

    public void clearFetchFailed() {
        this.fetchFailed = false;
    }

    public void clearAdBreakReady() {
        this.adBreakReady = false;
    }

    public Ad getAd() {
        return this.ad;
    }

    public void removeStateListener(AdItemCallback listener) {
        this.stateListeners.remove(listener);
    }

    public void clearPlaybackErrorListeners() {
        this.playbackErrorListeners.clear();
    }

    public void addStateListener(AdItemCallback listener) {
        this.stateListeners.add(listener);
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        this.adEventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        this.adErrorListeners.add(listener);
    }

    public void addPlaybackErrorListener(EventListener<PlayerEvent.Error> listener) {
        this.playbackErrorListeners.add(listener);
    }

    public void setAdBreak(AdBreak adBreak) {
        this.adBreak = adBreak;
    }

    // Also registers the ad with the current ad break if it is not listed there yet.
    public void setAd(Ad ad) {
        this.ad = ad;
        AdBreak currentAdBreak = this.adBreak;
        // Nothing is added when the ad or the break is null. An ad already in the break's list is
        // not added again.
        if (ad != null && currentAdBreak != null) {
            List<Ad> adList = currentAdBreak.getAds();
            if (!adList.contains(ad)) {
                adList.add(ad);
            }
        }

    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setSourceConfig(SourceConfig sourceConfig) {
        this.sourceConfig = sourceConfig;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setAdsManager(AdsManager value) {
        // The forwarders are detached from the old manager before the new one is stored, so only
        // the current manager feeds this item's listeners.
        AdsManager previousManager = this.adsManager;
        if (previousManager != null) {
            previousManager.removeAdEventListener(this.adEventForwarder);
            this.adsManager.removeAdErrorListener(this.adErrorForwarder);
        }

        this.adsManager = value;
        // Readiness and fetch failure belonged to the previous manager, so both are reset.
        this.adBreakReady = false;
        this.fetchFailed = false;
        if (value != null) {
            value.addAdEventListener(this.adEventForwarder);
            this.adsManager.addAdErrorListener(this.adErrorForwarder);
        }

    }

    // Recomputes the schedule time only when the given duration changed.
    public double resolveScheduleTime(double duration) {
        // Example: the first call with 120 stores 120 and parses the item's position against it. A
        // second call with 120 returns the cached value. A call with 90 parses again.
        if (this.lastPosition != duration) {
            this.lastPosition = duration;
            this.scheduleTime = TimeParser.parseTime(this.adItem.getPosition(), duration);
        }

        return this.scheduleTime;
    }

    public void setLoadState(AdItemLoadState value) {
        // Setting the same state again notifies no one.
        if (this.loadState != value) {
            this.loadState = value;
            this.notifyStateListeners();
        }

    }

    private void notifyStateListeners() {
        // Each listener receives this item and the state just stored. The listeners sit in a
        // HashSet, so they are called in no fixed order.
        for (AdItemCallback listener : this.stateListeners) {
            listener.dispatch(this, this.loadState);
        }

    }

    public boolean canPlayIn(ViewGroup adContainer) {
        // True when the item is started and has a container, or is not started and has none.
        // Example: started with a null container gives false.
        return this.isStarted() && adContainer != null ? true : !this.isStarted() && adContainer == null;
    }

    // An adBreakTime of 0 marks a pre-roll, -1 a post-roll.
    private void loadAdBreakFromParams(Map<String, String> adMap) {
        double parsedAdPosition;
        // A missing map, a missing key, a null value and text that cannot be parsed all fall back
        // to 0.
        if (adMap != null && adMap.containsKey("adBreakTime")) {
            String adBreakTime = adMap.get("adBreakTime");
            if (adBreakTime != null) {
                try {
                    parsedAdPosition = Double.parseDouble(adBreakTime);
                } catch (NumberFormatException e) {
                    logger.warn("Couldn't convert adBreakTime string to double. Value: {}", adBreakTime);
                    parsedAdPosition = 0.0D;
                }
            } else {
                parsedAdPosition = 0.0D;
            }
        } else {
            parsedAdPosition = 0.0D;
        }

        String adPosition = "pre";
        if (parsedAdPosition != 0.0D) {
            if (parsedAdPosition == -1.0D) {
                adPosition = "post";
                // A post-roll break takes the duration last given to resolveScheduleTime as its
                // time.
                parsedAdPosition = this.lastPosition;
            } else {
                // Any other time becomes its decimal text; for example, 30 gives "30.000000".
                adPosition = String.format(Locale.ROOT, "%f", parsedAdPosition);
            }
        }

        AdTag adTag = new AdTag("", AdTagType.Vast);
        // The new break replaces any earlier break on this item.
        this.setAdBreak(new DefaultImaAdBreak(UUID.randomUUID().toString(), parsedAdPosition, adPosition, adTag));
    }

    private static final Logger logger = LoggerFactory.getLogger(ScheduledAdItem.class);

    public ScheduledAdItem(AdItem adItem) {
        super();
        this.adItem = adItem;
        this.sourceIndex = 0;
        this.lastPosition = Double.MIN_VALUE;
        this.loadState = AdItemLoadState.NOT_LOADED;
        this.stateListeners = new HashSet<>();
        this.adEventListeners = new HashSet<>();
        this.adErrorListeners = new HashSet<>();
        this.playbackErrorListeners = new HashSet<>();
        this.playbackErrorForwarder = new EventListener<PlayerEvent.Error>() {
            @Override
            public void onEvent(PlayerEvent.Error error) {
                for (EventListener<PlayerEvent.Error> listener : ScheduledAdItem.this.playbackErrorListeners) {
                    listener.onEvent(error);
                }

            }

        };
        this.adEventForwarder = new AdEvent.AdEventListener() {
            @Override
            public void onAdEvent(AdEvent adEvent) {
                // The flags are updated before the listeners below run, so the listeners see the
                // new state.
                switch (adEvent.getType()) {
                    case AD_BREAK_FETCH_ERROR:
                        logger.debug("An ad break fetch error occurred.");
                        ScheduledAdItem.this.fetchFailed = true;
                        break;
                    case AD_BREAK_READY:
                        ScheduledAdItem.this.loadAdBreakFromParams(adEvent.getAdData());
                        ScheduledAdItem.this.adBreakReady = true;
                        break;
                    default:
                        break;
                }

                for (AdEvent.AdEventListener listener : ScheduledAdItem.this.adEventListeners) {
                    listener.onAdEvent(adEvent);
                }

            }
        };
        this.adErrorForwarder = new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adErrorEvent) {
                for (AdErrorEvent.AdErrorListener listener : ScheduledAdItem.this.adErrorListeners) {
                    listener.onAdError(adErrorEvent);
                }

            }
        };
    }
}
