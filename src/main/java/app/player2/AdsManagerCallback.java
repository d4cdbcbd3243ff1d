/*
 * Sets up the IMA ads manager once the player hands it over. It turns the manager's ad cue points
 * into seek-bar markers and attaches the player view's ad event listener. It then initialises the
 * manager with the SDK's own ad UI turned off and stores it on the view.
 */
package app.player2;

import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo;
import com.dalvezo.player.CracklePlayerView;
import com.bitmovin.player.api.advertising.AdsManagerAvailableCallback;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdsManagerCallback implements AdsManagerAvailableCallback {
    public final CracklePlayerView playerView;

    @Override // com.bitmovin.player.api.advertising.AdsManagerAvailableCallback
    public final void onAdsManagerAvailable(AdsManager adsManager) {
        CracklePlayerView playerView = this.playerView;
        Intrinsics.checkNotNullParameter(playerView, "this$0");
        Intrinsics.checkNotNullExpressionValue(adsManager, "adsManager");
        Iterable adCuePoints = adsManager.getAdCuePoints();
        Intrinsics.checkNotNullExpressionValue(adCuePoints, "adCuePoints");
        // The list is presized to the cue count, or to 10 when the iterable is not a Collection
        // and has no known size.
        ArrayList<AdMarkerInfo> markers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(adCuePoints, 10));
        // Cue points are in seconds; markers are in milliseconds.
        for (Float cuePoint : (Iterable<Float>) adCuePoints) {
            // A cue at 30.0 seconds becomes a marker at 30000 ms; each marker also gets a fresh
            // random UUID string.
            markers.add(new AdMarkerInfo(cuePoint.floatValue() * 1000, 0.0F, java.util.Collections.emptyList(), java.util.UUID.randomUUID().toString()));
        }
        playerView.getBinding().seekUi.setAdMarkers(markers);
        adsManager.addAdEventListener(playerView.getAdEventListener());
        Intrinsics.checkNotNullParameter(adsManager, "<this>");
        AdsRenderingSettings createAdsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
        // Disabling the UI and passing an empty element set turns off the SDK's own ad overlays.
        createAdsRenderingSettings.setDisableUi(true);
        createAdsRenderingSettings.setUiElements(new LinkedHashSet<>());
        adsManager.init(createAdsRenderingSettings);
        // The view receives the manager only after init has been called on it.
        playerView.setAdsManager(adsManager);
    }

    public AdsManagerCallback(CracklePlayerView cracklePlayerView) {
        this.playerView = cracklePlayerView;
    }
}
