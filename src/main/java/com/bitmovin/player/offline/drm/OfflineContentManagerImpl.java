/*
 * Implements the public offline content API by routing each call to one of two collaborators.
 * License operations go to the DRM license manager. Content, options, storage and download
 * lifecycle calls go to the download manager. It keeps no state beyond these two references, so
 * ordering and threading rules come from the collaborators.
 */
package com.bitmovin.player.offline.drm;

import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.DrmLicenseInformation;
import com.bitmovin.player.api.offline.OfflineContentManager;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import kotlin.jvm.internal.Intrinsics;


public final class OfflineContentManagerImpl implements OfflineContentManager {
    private final OfflineDrmLicenseManager drmLicenseManager;
    private final OfflineContentManager2 downloadManager;

    public OfflineContentManagerImpl(OfflineDrmLicenseManager offlineDrmLicenseManager, OfflineContentManager2 offlineDownloadManager) {
        Intrinsics.checkNotNullParameter(offlineDrmLicenseManager, "offlineDrmLicenseManager");
        Intrinsics.checkNotNullParameter(offlineDownloadManager, "offlineDownloadManager");
        this.drmLicenseManager = offlineDrmLicenseManager;
        this.downloadManager = offlineDownloadManager;
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public void deleteAll() {
        this.downloadManager.deleteAll();
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public void downloadLicense() throws NoConnectionException {
        // Downloading and renewing both call updateLicense. The flag, false here and true in
        // renewOfflineLicense, is the only difference between them.
        this.drmLicenseManager.updateLicense(false);
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public OfflineSourceConfig getOfflineSourceConfig() {
        return this.downloadManager.getOfflineSourceConfig();
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public void getOptions() {
        // The download manager's getOptions is called for its side effects; nothing comes back
        // through this method.
        this.downloadManager.getOptions();
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public DrmLicenseInformation getRemainingOfflineLicenseDuration() {
        return this.drmLicenseManager.getRemainingOfflineLicenseDuration();
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public long getUsedStorage() {
        return this.downloadManager.getUsedStorage();
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public void process(OfflineContentOptions offlineContentOptions) throws NoConnectionException {
        Intrinsics.checkNotNullParameter(offlineContentOptions, "offlineContentOptions");
        this.downloadManager.process(offlineContentOptions);
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public void release() {
        // Releases both collaborators, the license manager first. If the first call throws, the
        // download manager is not released.
        this.drmLicenseManager.release();
        this.downloadManager.release();
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public void releaseLicense() {
        this.drmLicenseManager.releaseLicense();
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public void renewOfflineLicense() throws NoConnectionException {
        this.drmLicenseManager.updateLicense(true);
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public void resume() {
        this.downloadManager.resume();
    }

    @Override // com.bitmovin.player.api.offline.OfflineContentManager
    public void suspend() {
        this.downloadManager.suspend();
    }
}
