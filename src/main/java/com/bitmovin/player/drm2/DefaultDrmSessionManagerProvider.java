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

import fc.h0_2;

import ia.c0_2;
import ia.z_2;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;

/**
 * Chooses between a cached manager, a fresh manager and ia.k_2.c, based on the config's
 * shouldKeepDrmSessionsAlive value.
 */
public final class DefaultDrmSessionManagerProvider implements DrmSessionManagerProvider {

    private final DrmSessionManagerCache drmSessionManagerCache;

    private final Context context;

    private final ConfigService configService;

    public DefaultDrmSessionManagerProvider(DrmSessionManagerCache drmSessionManagerCache, Context context, ConfigService configService) {
        o6.a_2.e(drmSessionManagerCache, "drmSessionManagerCache");
        o6.a_2.e(context, "context");
        o6.a_2.e(configService, "configService");
        this.drmSessionManagerCache = drmSessionManagerCache;
        this.context = context;
        this.configService = configService;
    }

    /**
     * Only ClearKey and Widevine configs are supported; any other config, including null, throws
     * c0_2(1). An SDK version below 18 throws the same, matching the check in
     * getDrmSessionManager.
     */
    private final ia.b_2 createDrmSessionManager(PlayerSource playerSource) throws c0_2, JSONException {
        z_2 mediaDrmCallback;
        if (UserAgentKt.getSdkVersion() < 18) {
            throw new c0_2(1);
        }
        SourceConfig config = playerSource.getConfig();
        DrmConfig drmConfig = config.getDrmConfig();
        if (drmConfig instanceof ClearKeyConfig) {
            mediaDrmCallback = new ClearKeyLicenseCallback((ClearKeyConfig) drmConfig);
        } else if (drmConfig instanceof WidevineConfig) {
            // Widevine licenses go through DrmLicenseHelper, using the network config from the
            // config service.
            mediaDrmCallback = DrmLicenseHelper.createLicenseCallback(drmConfig, h0_2.H(this.context, this.context.getString(R.string.app_name)), DownloadEventsKt.createDownloadEventListener(playerSource.d()), this.configService.d().getNetworkConfig());
        } else {
            throw new c0_2(1);
        }
        HashMap map = new HashMap();
        UUID uuid = da.h_2.d;
        int defaultMode = ia.w_2.d;
        dc.w_2 loadErrorPolicy = new dc.w_2();
        UUID drmUuid = drmConfig.getUuid();
        SecurityLevelMediaDrmProvider mediaDrmProvider = new SecurityLevelMediaDrmProvider(playerSource.c(), drmConfig);
        // Throws before the manager is built when the config has no UUID.
        Objects.requireNonNull(drmUuid);
        int[] clearContentTrackTypes = new int[0];
        TweaksConfig tweaksConfig = this.configService.d().getTweaksConfig();
        // When either tweak is on, track types 2 and 1 are passed as clear-content types.
        // Otherwise the array stays empty.
        if (tweaksConfig.getUseDrmSessionForClearPeriods() || tweaksConfig.getUseDrmSessionForClearSources()) {
            int[] trackTypes = {2, 1};
            for (int i = 0; i < 2; i++) {
                int trackType = trackTypes[i];
                fc.a_2.a(trackType == 2 || trackType == 1);
            }
            clearContentTrackTypes = (int[]) trackTypes.clone();
        }
        ia.b_2 sessionManager = new ia.b_2(drmUuid, mediaDrmProvider, mediaDrmCallback, map, true, clearContentTrackTypes, false, loadErrorPolicy, 300000L, null);
        if (config instanceof OfflineSourceConfig) {
            OfflineSourceConfig offlineSourceConfig = (OfflineSourceConfig) config;
            // Only offline sources with a non-null DRM id call j(0, ...) on the new manager.
            if (offlineSourceConfig.getDrmId() != null) {
                sessionManager.j(0, offlineSourceConfig.getDrmId());
            }
        }
        return sessionManager;
    }

    /**
     * TRUE gives the manager cached for this config, created and stored on first use. FALSE gives
     * a new manager on every call. Null, whether from a missing DrmConfig or an unset flag, gives
     * ia.k_2.c.
     */
    @Override
    public ia.k_2 getDrmSessionManager(PlayerSource playerSource) {
        try {
            o6.a_2.e(playerSource, "source");
            if (UserAgentKt.getSdkVersion() < 18) {
                throw new c0_2(1);
            }
            DrmConfig drmConfig = playerSource.getConfig().getDrmConfig();
            Boolean boolShouldKeepDrmSessionsAlive = drmConfig == null ? null : drmConfig.shouldKeepDrmSessionsAlive();
            if (o6.a_2.a(boolShouldKeepDrmSessionsAlive, Boolean.TRUE)) {
                ia.k_2 sessionManager = this.drmSessionManagerCache.getSessionManager(drmConfig);
                if (sessionManager != null) {
                    return sessionManager;
                }
                CachedDrmSessionManager cachedDrmSessionManager = new CachedDrmSessionManager(createDrmSessionManager(playerSource));
                this.drmSessionManagerCache.putSessionManager(drmConfig, cachedDrmSessionManager);
                return cachedDrmSessionManager;
            }
            return o6.a_2.a(boolShouldKeepDrmSessionsAlive, Boolean.FALSE) ? createDrmSessionManager(playerSource) : ia.k_2.c;
        } catch (Throwable thrown) {
            // Checked exceptions such as c0_2 and JSONException escape unchecked, since the
            // interface method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
