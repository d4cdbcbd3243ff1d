/*
 * Builds ExoPlayer DRM session managers for a PlayerSource from its DrmConfig and the player
 * config. getDrmSessionManager rejects SDK versions below 18 and reads the keep-alive flag. With
 * TRUE it returns a CachedDrmSessionManager shared through DrmSessionManagerCache, with FALSE it
 * builds a new manager each time, and otherwise it returns DRM_UNSUPPORTED.
 * createDrmSessionManager picks the license callback from the config type and builds a
 * multi-session DefaultDrmSessionManager for the config's UUID. For an offline source with a DRM
 * id, it switches that manager to playback mode with the stored key set. Checked exceptions leave
 * getDrmSessionManager unchecked.
 */
package com.bitmovin.player.drm2;

import android.content.Context;

import com.bitmovin.player.R;
import com.bitmovin.player.api.TweaksConfig;
import com.bitmovin.player.api.drm.ClearKeyConfig;
import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.core2.UserAgentKt;
import com.bitmovin.player.drm3.ClearKeyLicenseCallback;
import com.bitmovin.player.drm3.SecurityLevelMediaDrmProvider;
import com.bitmovin.player.runtime.DrmLicenseHelper;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source4.DownloadEventsKt;



import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * Chooses between a cached manager, a fresh manager and DrmSessionManager.c, based on the config's
 * shouldKeepDrmSessionsAlive value.
 */
public final class DefaultDrmSessionManagerProvider implements DrmSessionManagerProvider {

    /**
     * Shared across calls, so sources whose configs map to the same key get the same manager.
     */
    private final DrmSessionManagerCache drmSessionManagerCache;

    /**
     * Used to build the user-agent string from the app_name resource for Widevine license
     * requests.
     */
    private final Context context;

    /**
     * Gives the network config for license requests and the tweaks that decide DRM use for clear
     * content.
     */
    private final ConfigService configService;

    public DefaultDrmSessionManagerProvider(DrmSessionManagerCache drmSessionManagerCache, Context context, ConfigService configService) {
        Intrinsics.checkNotNullParameter(drmSessionManagerCache, "drmSessionManagerCache");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(configService, "configService");
        this.drmSessionManagerCache = drmSessionManagerCache;
        this.context = context;
        this.configService = configService;
    }

    /**
     * Only ClearKey and Widevine configs are supported; any other config, including null, throws
     * UnsupportedDrmException(1). An SDK version below 18 throws the same, matching the check in
     * getDrmSessionManager.
     */
    private final DefaultDrmSessionManager createDrmSessionManager(PlayerSource playerSource) throws UnsupportedDrmException, JSONException {
        MediaDrmCallback mediaDrmCallback;
        if (UserAgentKt.getSdkVersion() < 18) {
            throw new UnsupportedDrmException(1);
        }
        SourceConfig config = playerSource.getConfig();
        DrmConfig drmConfig = config.getDrmConfig();
        if (drmConfig instanceof ClearKeyConfig) {
            mediaDrmCallback = new ClearKeyLicenseCallback((ClearKeyConfig) drmConfig);
        } else if (drmConfig instanceof WidevineConfig) {
            // The Widevine license callback gets the user agent, a download event listener built
            // on the source's event emitter, and the player's network config.
            mediaDrmCallback = DrmLicenseHelper.createLicenseCallback(drmConfig, Util.getUserAgent(this.context, this.context.getString(R.string.app_name)), DownloadEventsKt.createDownloadEventListener(playerSource.getEventEmitter()), this.configService.getPlayerConfig().getNetworkConfig());
        } else {
            throw new UnsupportedDrmException(1);
        }
        // Passed on as the key request parameters; it stays empty.
        HashMap map = new HashMap();
        UUID uuid = C.WIDEVINE_UUID;
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        UUID drmUuid = drmConfig.getUuid();
        SecurityLevelMediaDrmProvider mediaDrmProvider = new SecurityLevelMediaDrmProvider(playerSource.getDeficiencyService(), drmConfig);
        Objects.requireNonNull(drmUuid);
        // By default no track type uses a DRM session for clear content.
        int[] clearContentTrackTypes = new int[0];
        TweaksConfig tweaksConfig = this.configService.getPlayerConfig().getTweaksConfig();
        // Either tweak turns on DRM sessions for clear video and audio tracks together.
        if (tweaksConfig.getUseDrmSessionForClearPeriods() || tweaksConfig.getUseDrmSessionForClearSources()) {
            int[] trackTypes = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO};
            // Checks each fixed entry is video or audio; with the two constants above the check
            // always passes.
            for (int i = 0; i < 2; i++) {
                int trackType = trackTypes[i];
                Assertions.checkArgument(trackType == C.TRACK_TYPE_VIDEO || trackType == C.TRACK_TYPE_AUDIO);
            }
            // The clone gives the builder its own array, separate from the local one.
            clearContentTrackTypes = trackTypes.clone();
        }
        // Settings: several sessions at once, no clear samples played before keys arrive, and
        // released sessions kept alive for 300000 ms (five minutes) before being freed.
        DefaultDrmSessionManager sessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(drmUuid, mediaDrmProvider).setKeyRequestParameters(map).setMultiSession(true).setUseDrmSessionsForClearContent(clearContentTrackTypes).setPlayClearSamplesWithoutKeys(false).setLoadErrorHandlingPolicy(loadErrorPolicy).setSessionKeepaliveMs(300000L).build(mediaDrmCallback);
        if (config instanceof OfflineSourceConfig) {
            OfflineSourceConfig offlineSourceConfig = (OfflineSourceConfig) config;
            // Only offline sources with a non-null DRM id set it as the playback key set of the new manager.
            if (offlineSourceConfig.getDrmId() != null) {
                sessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, offlineSourceConfig.getDrmId());
            }
        }
        return sessionManager;
    }

    /**
     * TRUE gives the manager cached for this config, created and stored on first use. FALSE gives
     * a new manager on every call. Null, whether from a missing DrmConfig or an unset flag, gives
     * DrmSessionManager.c.
     */
    @Override
    public DrmSessionManager getDrmSessionManager(PlayerSource playerSource) {
        try {
            Intrinsics.checkNotNullParameter(playerSource, "source");
            // MediaDrm needs API level 18, so older devices are refused before any config is read.
            if (UserAgentKt.getSdkVersion() < 18) {
                throw new UnsupportedDrmException(1);
            }
            DrmConfig drmConfig = playerSource.getConfig().getDrmConfig();
            Boolean boolShouldKeepDrmSessionsAlive = drmConfig == null ? null : drmConfig.shouldKeepDrmSessionsAlive();
            if (Intrinsics.areEqual(boolShouldKeepDrmSessionsAlive, Boolean.TRUE)) {
                // A hit returns the manager stored for an equal key, which may have been built
                // from another source.
                DrmSessionManager sessionManager = this.drmSessionManagerCache.getSessionManager(drmConfig);
                if (sessionManager != null) {
                    return sessionManager;
                }
                // On a miss, the new manager is wrapped and stored; putSessionManager prepares it
                // before storing.
                CachedDrmSessionManager cachedDrmSessionManager = new CachedDrmSessionManager(createDrmSessionManager(playerSource));
                this.drmSessionManagerCache.putSessionManager(drmConfig, cachedDrmSessionManager);
                return cachedDrmSessionManager;
            }
            // A FALSE manager is neither cached nor prepared here, so the caller owns its
            // lifecycle.
            return Intrinsics.areEqual(boolShouldKeepDrmSessionsAlive, Boolean.FALSE) ? createDrmSessionManager(playerSource) : DrmSessionManager.DRM_UNSUPPORTED;
        } catch (Throwable thrown) {
            // Checked exceptions such as UnsupportedDrmException and JSONException escape unchecked, since the
            // interface method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into no check, so the original Throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
