/*
 * Handles each IMA ad event for the player view: it updates the UI, reports analytics, then
 * forwards the event to the binding's ad event controller. A single ad's start hides subtitles and
 * the up-next panel; a break's end releases the player if up-next was deferred and shows subtitles
 * again. Break starts store an AdBreakInfo in PlayerEventTracker's static currentAdBreak and track
 * a break-start. Ad starts and completions are tracked through PlayerEventTracker. Play errors and
 * skips go straight to the view's analytics service, built from an AdInfo together with the
 * current playback params.
 */
package app.player2;

import com.dalvezo.domain.model.AdBreakInfo;
import com.dalvezo.domain.model.AdInfo;
import com.dalvezo.domain.model.PlaylistItem;
import com.dalvezo.domain.model.playback.AdInsertionMode;
import com.dalvezo.domain.model.playback.PlaybackInfo;
import com.dalvezo.domain.model.playback.PlaybackParams;
import com.dalvezo.player.CracklePlayerView;
import com.bitmovin.player.SubtitleView;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;

import java.util.Map;

import app.tracking.AdBreakPosition;
import app.tracking.AnalyticsEventType;
import app.tracking.EventSink;
import app.tracking.PlaybackEventData;
import app.common.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AdEventHandler implements AdEvent.AdEventListener {
    public final CracklePlayerView playerView;

    @Override // com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
    public final void onAdEvent(AdEvent adEvent) {
        CracklePlayerView playerView = this.playerView;
        Intrinsics.checkNotNullParameter(playerView, "this$0");
        // The spinner is hidden on every ad event, whatever its type.
        playerView.setSpinnerVisible(false);
        AdEvent.AdEventType type = adEvent.getType();
        AdEvent.AdEventType startedType = AdEvent.AdEventType.STARTED;
        if (type == startedType) {
            playerView.hideSubtitlesAndUpNext();
        } else if (adEvent.getType() == AdEvent.AdEventType.AD_BREAK_ENDED) {
            // When up-next was deferred during the break, the player is released once the break
            // ends.
            if (playerView.getUpNextDeferred()) {
                playerView.release();
            }
            SubtitleView subtitleView = playerView.getBinding().subtitleView;
            Intrinsics.checkNotNullExpressionValue(subtitleView, "binding.subtitleView");
            ViewUtils.setViewVisible(subtitleView);
        }
        AdBreakInfo adBreakInfo = PlayerEventTracker.currentAdBreak;
        Intrinsics.checkNotNullParameter(playerView, "<this>");
        Intrinsics.checkNotNullParameter(adEvent, "adEvent");
        AdEvent.AdEventType eventType = adEvent.getType();
        int mapping;
        // The mapping is the type's place in the list below plus one: AD_BREAK_STARTED gives 1,
        // STARTED 2, COMPLETED 3, LOG 4, SKIPPED 5, any other type 0, and a null type -1.
        if (eventType == null) {
            mapping = -1;
        } else {
            mapping = java.util.Arrays.asList(AdEvent.AdEventType.AD_BREAK_STARTED, startedType, AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.LOG, AdEvent.AdEventType.SKIPPED).indexOf(eventType) + 1;
        }
        String noErrorMessage = null;
        Integer noTotalAds = null;
        // A mapping outside 1 to 5 reports nothing and goes straight to the controller call at the
        // end.
        if (mapping != 1) {
            if (mapping == 2 || mapping == 3 || mapping == 4 || mapping == 5) {
                Ad ad = adEvent.getAd();
                // An event without an ad builds no AdInfo and so reports nothing.
                if (ad != null) {
                    String originalAdId = ad.getAdId();
                    String adId = ad.getAdId();
                    double originalDuration = ad.getDuration();
                    double duration = ad.getDuration();
                    AdPodInfo adPodInfo = ad.getAdPodInfo();
                    // The pod position becomes a string, or null when the ad has no pod info.
                    String adPosition = adPodInfo == null ? null : Integer.valueOf(adPodInfo.getAdPosition()).toString();
                    String title = ad.getTitle();
                    String advertiserName = ad.getAdvertiserName();
                    String creativeId = ad.getCreativeId();
                    // The id, advertiser name and creative id must be non-null; a null throws here
                    // before any report is made.
                    Intrinsics.checkNotNullExpressionValue(adId, "adId");
                    Intrinsics.checkNotNullExpressionValue(advertiserName, "advertiserName");
                    Intrinsics.checkNotNullExpressionValue(creativeId, "creativeId");
                    AdInfo adInfo = new AdInfo(adId, originalDuration, originalAdId, duration, adPosition, title, advertiserName, creativeId);
                    if (adEvent.getType() == startedType) {
                        PlayerEventTracker.trackAdEvent(playerView, AnalyticsEventType.MEDIA_PLAYER_AD_START, adInfo);
                    } else if (adEvent.getType() == AdEvent.AdEventType.COMPLETED) {
                        PlayerEventTracker.trackAdEvent(playerView, AnalyticsEventType.MEDIA_PLAYER_AD_END, adInfo);
                    } else {
                        // For LOG and SKIPPED, ad data of type adPlayError is reported as an ad
                        // error first. Only otherwise is a SKIPPED event reported as a skip, and
                        // any other LOG event is dropped. The error code and message may each be
                        // null.
                        Map<String, String> adData = adEvent.getAdData();
                        if (Intrinsics.areEqual(adData == null ? null : adData.get("type"), "adPlayError")) {
                            Map<String, String> adData2 = adEvent.getAdData();
                            String errorCode = adData2 == null ? null : adData2.get("errorCode");
                            Map<String, String> adData3 = adEvent.getAdData();
                            String errorMessage = adData3 != null ? adData3.get("errorMessage") : noErrorMessage;
                            PlaybackParams params = PlayerEventTracker.playbackParamsOf(playerView);
                            // Without playback params there is no item or mode to report, so the
                            // event is dropped.
                            if (params != null) {
                                EventSink analyticsService = playerView.getAnalyticsService();
                                PlaylistItem playlistItem = params.getPlaylistItem();
                                // The last player position is truncated to whole seconds.
                                long position = (long) playerView.getLastPlayerPositionInSecs();
                                AdInsertionMode adInsertionMode = params.getPlaybackInfo().getAdInsertionMode();
                                PlaybackInfo playbackInfo = params.getPlaybackInfo();
                                analyticsService.onAdPlaybackEvent(new PlaybackEventData.AdErrorEvent(adInfo, errorCode, errorMessage, playlistItem, position, adInsertionMode, playbackInfo));
                            }
                        } else if (adEvent.getType() == AdEvent.AdEventType.SKIPPED) {
                            PlaybackParams params = PlayerEventTracker.playbackParamsOf(playerView);
                            if (params != null) {
                                EventSink analyticsService = playerView.getAnalyticsService();
                                PlaylistItem playlistItem = params.getPlaylistItem();
                                long position = (long) playerView.getLastPlayerPositionInSecs();
                                AdInsertionMode adInsertionMode = params.getPlaybackInfo().getAdInsertionMode();
                                PlaybackInfo playbackInfo = params.getPlaybackInfo();
                                analyticsService.onAdPlaybackEvent(new PlaybackEventData.AdSkipEvent(adInfo, true, playlistItem, position, adInsertionMode, playbackInfo));
                            }
                        }
                    }
                }
            }
        } else {
            // A break start needs both playback params and a playlist item to place the break.
            PlaybackParams params = PlayerEventTracker.playbackParamsOf(playerView);
            if (params != null) {
                PlaylistItem playlistItem = params.getPlaylistItem();
                if (playlistItem != null) {
                    int durationInSeconds = playlistItem.getDurationInSeconds();
                    // The int cast makes any position under one second count as 0, so it is
                    // pre-roll. For a 1000-second item, 900 or more is post-roll and 1 to 899 is
                    // mid-roll.
                    int positionInSecs = (int) playerView.getLastPlayerPositionInSecs();
                    // Breaks in the last 10% of the item count as post-roll.
                    AdBreakPosition breakPosition = positionInSecs == 0 ? AdBreakPosition.PRE_ROLL
                            : positionInSecs >= durationInSeconds * 0.9 ? AdBreakPosition.POST_ROLL : AdBreakPosition.MID_ROLL;
                    Ad ad = adEvent.getAd();
                    if (ad != null) {
                        String adId = ad.getAdId();
                        Map<String, String> adData = adEvent.getAdData();
                        String adBreakTime = adData == null ? null : adData.get("adBreakTime");
                        AdPodInfo adPodInfo = ad.getAdPodInfo();
                        // The pod's max duration and total ad count stay null when the ad has no
                        // pod info.
                        Double maxDuration = adPodInfo == null ? null : Double.valueOf(adPodInfo.getMaxDuration());
                        AdPodInfo adPodInfo2 = ad.getAdPodInfo();
                        Integer totalAds = adPodInfo2 != null ? Integer.valueOf(adPodInfo2.getTotalAds()) : noTotalAds;
                        Intrinsics.checkNotNullExpressionValue(adId, "adId");
                        // The break info is stored in PlayerEventTracker's static currentAdBreak
                        // and also passed to the break-start tracking call.
                        AdBreakInfo breakInfo = PlayerEventTracker.currentAdBreak = new AdBreakInfo(adId, maxDuration, adBreakTime, breakPosition, totalAds);
                        PlayerEventTracker.trackAdBreakEvent(playerView, AnalyticsEventType.MEDIA_PLAYER_AD_BREAK_START, breakInfo);
                    }
                }
            }
        }
        // The controller gets every event, including those that produced no report above, after
        // the UI and analytics handling.
        playerView.getBinding().adEventController.onAdEvent(adEvent, playerView.getAdsManager());
    }

    public AdEventHandler(CracklePlayerView cracklePlayerView) {
        this.playerView = cracklePlayerView;
    }
}
