/*
 * Static helpers for the IMA ad integration. They build IMA rendering settings that limit ads to
 * seven media types, turn companion ad containers into IMA companion slots, and hand out a logger
 * that is created on first use. scheduleAdItem attaches an IMA ad break config to a scheduled item
 * and then emits an AdManifestLoad event carrying that config.
 */
package com.bitmovin.player.ads;

import kotlin.LazyKt;
import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.CompanionAdContainer;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.core2.ManifestType;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import org.slf4j.Logger;
import kotlin.collections.CollectionsKt;

public final class AdsHelperKt {
    /**
     * Filled by SettingsInitializer on the first getSettingsHolder call; the same logger is
     * returned on every later call.
     */
    private static final Lazy settingsLazy = LazyKt.lazy(SettingsInitializer.INSTANCE);

    public static final AdsRenderingSettings getRenderingSettings() {
        // Each call builds a new settings object.
        return createRenderingSettings();
    }

    public static final Logger getSettingsHolder() {
        return getSettingsValue();
    }

    /**
     * Keeps the input order; an empty list gives an empty result.
     */
    private static final List<CompanionAdSlot> createCompanionAdSlots(List<CompanionAdContainer> container) {
        ArrayList slots = new ArrayList();
        for (CompanionAdContainer item : container) {
            CompanionAdSlot slot = ImaSdkFactory.getInstance().createCompanionAdSlot();
            // Containers for which IMA returns no slot are skipped
            if (slot == null) {
                continue;
            }
            // Each slot takes the container's view and its width and height.
            slot.setContainer(item.getContainer());
            slot.setSize(item.getWidth(), item.getHeight());
            slots.add(slot);
        }
        return slots;
    }

    private static final AdsRenderingSettings createRenderingSettings() {
        // IMA picks an ad's media file only among these types: DASH, HLS, MP4, WebM and H.263
        // video, and MP4 and MPEG audio.
        List<String> mimeTypes = CollectionsKt.listOf(new String[]{ManifestType.Dash.getMimeType(), ManifestType.Hls.getMimeType(), ManifestType.VideoMimeType.Mp4.getMimeType(), ManifestType.VideoMimeType.WebM.getMimeType(), ManifestType.VideoMimeType.H263.getMimeType(), ManifestType.AudioMimeType.Mp4.getMimeType(), ManifestType.AudioMimeType.Mpeg.getMimeType()});
        AdsRenderingSettings settings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
        settings.setMimeTypes(mimeTypes);
        return settings;
    }

    private static final Logger getSettingsValue() {
        return (Logger) settingsLazy.getValue();
    }

    public static final void scheduleAdItem(ScheduledAdItem scheduledAdItem, PlayerEventEmitter eventEmitter) {
        loadAdManifest(scheduledAdItem, eventEmitter);
    }

    private static final void loadAdManifest(ScheduledAdItem scheduledAdItem, PlayerEventEmitter eventEmitter) {
        // Replaces any config the item already had, each time it is called.
        scheduledAdItem.setAdConfig(new ImaAdBreakConfigImpl(scheduledAdItem, null));
        AdConfig config = scheduledAdItem.getAdConfig();
        // Throws if the item returns no config, so no event is emitted without one.
        Intrinsics.checkNotNullExpressionValue(config, "scheduledAdItem.adConfig");
        // Emitted after the config is set, so listeners receive the new config.
        eventEmitter.emit(new PlayerEvent.AdManifestLoad(config, null));
    }

    public static final List<CompanionAdSlot> toCompanionAdSlots(List<CompanionAdContainer> companionAdContainer) {
        return createCompanionAdSlots(companionAdContainer);
    }
}
