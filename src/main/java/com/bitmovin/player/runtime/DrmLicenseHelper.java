/*
 * Downloads, renews and releases offline Widevine licenses, and reads their remaining durations,
 * through the engine's OfflineLicenseHelper. Each public method builds its own
 * DefaultDrmSessionManager and OfflineLicenseHelper, so nothing is shared or kept between calls.
 * Download, renew and release send their requests through createLicenseCallback. That method
 * stacks an HTTP data source factory under StatsDataSourceFactory and
 * NetworkConfiguredDataSourceFactory. It hands the result to an InterceptingDrmCallback that
 * carries the config's license URL, its headers and, for a WidevineConfig, its prepare callbacks.
 * The key set id returned by downloadLicense is what restoreLicense, releaseLicense and
 * queryLicenseDuration take.
 */
package com.bitmovin.player.runtime;

import android.util.Pair;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.PrepareLicenseCallback;
import com.bitmovin.player.api.drm.PrepareMessageCallback;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.network.NetworkConfig;
import com.bitmovin.player.drm3.InterceptingDrmCallback;
import com.bitmovin.player.http.NetworkConfiguredDataSourceFactory;
import com.bitmovin.player.http.StatsDataSource;
import com.bitmovin.player.http.StatsDataSourceFactory;



import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;

/**
 * DRM helper for download, restoring, and releasing the device's DRM license
 */
public final class DrmLicenseHelper {

    private static final Logger log = LoggerFactory.getLogger(DrmLicenseHelper.class);

    /**
     * Only static members are used; the private constructor blocks instances.
     */
    private DrmLicenseHelper() {

    }

    public static String releaseFailedMessage =
            "Releasing the DRM license failed. Please check if the DRM server is properly configured to support "
                    + "releasing acquired licenses";

    /**
     * Returns null without any request when the format has no DRM data or no scheme entry matching
     * C.WIDEVINE_UUID. Otherwise it runs mode 2 on a manager created for this call.
     */
    public static byte[] downloadLicense(
            Format format,
            DrmConfig drmConfig,
            String nonWidevineLicenseServerUrl
    ) throws DrmSession.DrmSessionException {
        if (format == null || format.drmInitData == null || getWidevineSchemeData(format.drmInitData) == null) {
            return null;
        }
        // createSessionManager needs a non-null drmConfig.getUuid() and throws
        // NullPointerException otherwise, so a config without a UUID fails here even for Widevine
        // content.
        OfflineLicenseHelper manager = createSessionManager(drmConfig, nonWidevineLicenseServerUrl);
        synchronized (manager) {
            // The early return above already ensures this; Assertions.checkState would throw
            // IllegalStateException if it did not hold.
            Assertions.checkState(format.drmInitData != null);
            // The returned bytes are the offline key set id, which callers keep to later restore,
            // release or query this license.
            return manager.downloadLicense(format);
        }
    }

    public static void restoreLicense(
            byte[] widevineLicenseKeySetId,
            DrmConfig drmConfig,
            String nonWidevineLicenseServerUrl
    ) throws DrmSession.DrmSessionException {
        OfflineLicenseHelper manager =
                createSessionManager(drmConfig, nonWidevineLicenseServerUrl);
        synchronized (manager) {
            // A null key set id is rejected here with NullPointerException after the manager is
            // built but before any license request.
            Objects.requireNonNull(widevineLicenseKeySetId);
            manager.renewLicense(widevineLicenseKeySetId);
        }
    }

    /**
     * Works like restoreLicense but calls releaseLicense on the helper; the same UUID and non-null
     * id rules apply.
     */
    public static void releaseLicense(
            byte[] widevineLicenseKeySetId,
            DrmConfig drmConfig,
            String nonWidevineLicenseServerUrl
    ) throws DrmSession.DrmSessionException {
        OfflineLicenseHelper manager =
                createSessionManager(drmConfig, nonWidevineLicenseServerUrl);
        synchronized (manager) {
            Objects.requireNonNull(widevineLicenseKeySetId);
            manager.releaseLicense(widevineLicenseKeySetId);
        }
    }

    /**
     * Scans the drmData.schemeDataCount entries and returns the first one matching C.WIDEVINE_UUID, or
     * null if none match.
     */
    private static DrmInitData.SchemeData getWidevineSchemeData(DrmInitData drmData) {
        for (int i = 0; i < drmData.schemeDataCount; i++) {
            DrmInitData.SchemeData schemeData = drmData.get(i);
            if (schemeData.matches(C.WIDEVINE_UUID)) {
                return schemeData;
            }
        }
        return null;
    }

    /**
     * Builds the manager for the config's key system with the framework MediaDrm provider, empty
     * key request parameters and no sessions for clear content (the empty int array). The session
     * keepalive is 5 * 60 * 1000 = 300000 ms. The manager is then wrapped with a fresh event
     * dispatcher.
     */
    private static OfflineLicenseHelper createSessionManager(
            DrmConfig drmConfig,
            String nonWidevineLicenseUrl
    ) {
        MediaDrmCallback drmCallback = createLicenseCallback(drmConfig, nonWidevineLicenseUrl, null, null);

        DrmSessionEventListener.EventDispatcher defaultListener = new DrmSessionEventListener.EventDispatcher();
        HashMap<String, String> optionalKeyRequestParameters = new HashMap<>();
        UUID uuid = drmConfig.getUuid();
        // A config whose getUuid() is null throws NullPointerException here, before the manager is
        // built.
        Objects.requireNonNull(uuid);

        DefaultDrmSessionManager drmSessionManager =
                new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER).setKeyRequestParameters(optionalKeyRequestParameters)
                        .setUseDrmSessionsForClearContent(new int[0])
                        .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy()).setSessionKeepaliveMs(5 * 60 * 1000)
                        .build(drmCallback);

        return new OfflineLicenseHelper(drmSessionManager, defaultListener);
    }

    /**
     * The userAgent is set on the HTTP factory used for every license request; transferListener
     * and networkConfig go to the wrapping factories.
     */
    public static MediaDrmCallback createLicenseCallback(
            DrmConfig drmConfig,
            String userAgent,
            StatsDataSource.TransferEndListener transferListener,
            NetworkConfig networkConfig
    ) {
        // Every request is tagged as a Widevine license request, whatever the class of drmConfig.
        HttpRequestType requestType = HttpRequestType.DrmLicenseWidevine;

        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        httpDataSourceFactory.setUserAgent(userAgent);

        // Wrapping order: NetworkConfiguredDataSourceFactory is outermost, StatsDataSourceFactory
        // is in the middle and the HTTP factory is innermost.
        StatsDataSourceFactory dataSourceFactory = new StatsDataSourceFactory(
                requestType, httpDataSourceFactory,
                transferListener
        );

        NetworkConfiguredDataSourceFactory networkFactory = new NetworkConfiguredDataSourceFactory(
                requestType,
                dataSourceFactory,
                networkConfig
        );

        InterceptingDrmCallback interceptingDrmCallback = new InterceptingDrmCallback(
                drmConfig.getLicenseUrl(),
                networkFactory
        );

        // A null header map adds nothing. An entry whose key or value is null is skipped on its
        // own with a warning, and the other entries are still set.
        if (drmConfig.getHttpHeaders() != null) {
            for (Map.Entry<String, String> header : drmConfig.getHttpHeaders().entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    interceptingDrmCallback.setKeyRequestProperty(header.getKey(), header.getValue());
                } else {
                    log.warn("one DRM http header is null and will be skipped.");
                }
            }
        }

        if (drmConfig instanceof WidevineConfig) {
            WidevineConfig widevineConfig = (WidevineConfig) drmConfig;

            PrepareLicenseCallback prepareLicenseCallback = widevineConfig.getPrepareLicenseCallback();
            PrepareMessageCallback prepareMessageCallback = widevineConfig.getPrepareMessageCallback();

            // With neither callback set, no interceptor is installed.
            if (prepareLicenseCallback == null && prepareMessageCallback == null) {
                return interceptingDrmCallback;
            }

            // Bytes given to interceptRequest go through prepareMessage, and bytes given to
            // interceptResponse go through prepareLicense. When a callback is null, its side
            // passes the bytes on unchanged. For example, with only prepareLicense set, request
            // bytes come back as given and only response bytes are transformed.
            InterceptingDrmCallback.KeyInterceptor keyInterceptor = new InterceptingDrmCallback.KeyInterceptor() {
                @Override
                public byte[] interceptRequest(byte[] data) {
                    if (prepareMessageCallback != null) {
                        return prepareMessageCallback.prepareMessage(data);
                    }
                    return data;
                }

                @Override
                public byte[] interceptResponse(byte[] data) {
                    if (prepareLicenseCallback != null) {
                        return prepareLicenseCallback.prepareLicense(data);
                    }
                    return data;
                }
            };

            interceptingDrmCallback.setInterceptor(keyInterceptor);
        }
        return interceptingDrmCallback;
    }

    /**
     * Queries the license durations of the given Widevine key set.
     */
    public static Pair<Long, Long> queryLicenseDuration(
            byte[] keySetId,
            String licenseUrl,
            String userAgent
    ) {
        // Unlike the other methods, this builds a plain HttpMediaDrmCallback for licenseUrl with
        // the Widevine UUID fixed, so no DrmConfig headers, interceptors, stats or network config
        // apply.
        try {
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            httpDataSourceFactory.setUserAgent(userAgent);
            DrmSessionEventListener.EventDispatcher defaultListener = new DrmSessionEventListener.EventDispatcher();

            HashMap<String, String> optionalKeyRequestParameters = new HashMap<>();

            // With false, a license URL carried in the key request takes precedence, and
            // licenseUrl is used only when the request has none.
            HttpMediaDrmCallback callback = new HttpMediaDrmCallback(licenseUrl, false, httpDataSourceFactory);
            // Uses the same builder settings as createSessionManager, including the 300000 ms
            // keepalive.
            DefaultDrmSessionManager drmSessionManager =
                    new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER).setKeyRequestParameters(optionalKeyRequestParameters)
                            .setUseDrmSessionsForClearContent(new int[0])
                            .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy()).setSessionKeepaliveMs(5 * 60 * 1000)
                            .build(callback);
            OfflineLicenseHelper manager =
                    new OfflineLicenseHelper(drmSessionManager, defaultListener);

            // first is the remaining license duration and second the remaining playback duration,
            // both in seconds.
            Pair<Long, Long> durations;
            synchronized (manager) {
                Objects.requireNonNull(keySetId);
                // An error caused by KeysExpiredException yields zero durations instead of being
                // rethrown (the engine's helper does so).
                durations = manager.getLicenseDurationRemainingSec(keySetId);
            }
            return durations;
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves unchanged and unwrapped. The throw
            // keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
