/*
 * Holds process-wide offline state in static fields: the chosen download service class, the
 * current OfflineConfig and one shared scope provider. createOfflineContentManager builds a
 * content description, a network state provider, a DRM license manager and a download manager on
 * that shared scope. It returns them behind OfflineContentManagerImpl. The download service class
 * can be set once, and a lookup with none set fixes BitmovinDownloadService as the class.
 * applyOfflineConfig replaces the static config and sends the service a reload intent.
 */
package com.bitmovin.player.offline.drm;

import android.content.Context;
import android.content.Intent;

import com.bitmovin.player.api.offline.DrmLicenseInformation;
import com.bitmovin.player.api.offline.OfflineConfig;
import com.bitmovin.player.api.offline.OfflineContentManager;
import com.bitmovin.player.api.offline.OfflineContentManagerListener;
import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.core2.AppModuleKt;
import com.bitmovin.player.core2.MainScopeProviderImpl;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.service.BitmovinDownloadService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.util.Util;



public final class OfflineManagerKt {
    /**
     * Null until a class is registered or the default is first requested. After that,
     * registerDownloadServiceClass accepts only the same class.
     */
    private static Class<? extends BitmovinDownloadService> downloadServiceClass;
    /**
     * One scope provider shared by every manager this class creates.
     */
    private static final MainScopeProviderImpl stateHolder;
    private static OfflineConfig offlineConfig;
    static {
        stateHolder = new MainScopeProviderImpl();
        offlineConfig = new OfflineConfig();
    }

    public static final void setDownloadServiceClass(Class<? extends BitmovinDownloadService> cls) {
        downloadServiceClass = cls;
    }

    public static final Class<? extends BitmovinDownloadService> getDownloadServiceClass() {
        return downloadServiceClass;
    }

    public static final OfflineConfig getOfflineConfig() {
        return offlineConfig;
    }

    /**
     * Fixes the default lazily: the first call with nothing registered stores
     * BitmovinDownloadService. A later registerDownloadServiceClass with a subclass then throws.
     */
    public static final Class<? extends BitmovinDownloadService> getDownloadServiceClassOrDefault() {
        Class<? extends BitmovinDownloadService> getDownloadServiceClass = getDownloadServiceClass();
        if (getDownloadServiceClass == null) {
            getDownloadServiceClass = BitmovinDownloadService.class;
            setDownloadServiceClass(BitmovinDownloadService.class);
        }
        return getDownloadServiceClass;
    }

    /**
     * Accepts the class when none is set or when the same class is passed again. For example,
     * registering Foo twice succeeds, but registering Foo after Bar throws
     * IllegalArgumentException with Bar's simple name in the message. Registering anything other
     * than BitmovinDownloadService after the default was fixed also throws.
     */
    public static final void registerDownloadServiceClass(Class<? extends BitmovinDownloadService> downloadServiceClass) {
        Intrinsics.checkNotNullParameter(downloadServiceClass, "downloadServiceClass");
        Class<? extends BitmovinDownloadService> getDownloadServiceClass = getDownloadServiceClass();
        boolean z = true;
        if (!(getDownloadServiceClass == null || Intrinsics.areEqual(getDownloadServiceClass, downloadServiceClass))) {
            z = false;
        }
        if (z) {
            setDownloadServiceClass(downloadServiceClass);
            return;
        }
        Class<? extends BitmovinDownloadService> getDownloadServiceClass2 = getDownloadServiceClass();
        throw new IllegalArgumentException(Intrinsics.stringPlus("Using different download services is not allowed. Already set to ", getDownloadServiceClass2 == null ? null : getDownloadServiceClass2.getSimpleName()).toString());
    }

    public static final OfflineContentManager createOfflineContentManager(SourceConfig sourceConfig, String location, String id, OfflineContentManagerListener listener, Context context, ResourceIdentifierCallback resourceIdentifierCallback) {
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(context, "context");
        OfflineContent offlineContent = new OfflineContent(sourceConfig, location, id, resourceIdentifierCallback);
        NetworkConnectionStateProvider networkConnectionStateProvider = new NetworkConnectionStateProvider(context);
        MainScopeProviderImpl scopeProvider = stateHolder;
        DefaultOfflineDrmLicenseManager drmLicenseManager = new DefaultOfflineDrmLicenseManager(offlineContent, listener, context, networkConnectionStateProvider, scopeProvider);
        // The download manager gets a function that turns raw license bytes into
        // DrmLicenseInformation through the DRM manager. Both managers share the same content,
        // network provider and scope.
        DefaultOfflineDownloadManager downloadManager = new DefaultOfflineDownloadManager(offlineContent, listener, context, getDownloadServiceClassOrDefault(), networkConnectionStateProvider,
                (Function1<byte[], DrmLicenseInformation>) licenseData -> drmLicenseManager.getLicenseInformation(licenseData), scopeProvider);
        return new OfflineContentManagerImpl(drmLicenseManager, downloadManager);
    }

    public static final void applyOfflineConfig(Context context, OfflineConfig offlineConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(offlineConfig, "offlineConfig");
        // The static config is replaced before the intent is sent, so the new value is in place by
        // the time the reload action is delivered.
        OfflineManagerKt.offlineConfig = offlineConfig;
        Intent intent = new Intent(context, getDownloadServiceClassOrDefault());
        intent.setAction("com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION");
        intent.putExtra("foreground", true);
        // ExoPlayer's Util.startForegroundService calls startForegroundService on API 26 and later
        // and startService below that.
        Util.startForegroundService(context, intent);
    }
}
