/*
 * Starts DRM license refreshes for offline content and turns their failures into error codes. init
 * must be called first with the I/O handler, user agent and error callback, because startDrmUpdate
 * and the listener use them. updateDrmLicense and onDownloadCompleted both take the stream keys
 * from the download request, build a license downloader task through OfflineDownloadUtilsKt and
 * post it to the handler. While paused, neither of them starts work. One shared listener handles
 * every task: it logs success, and on failure it maps the exception type to an error code plus
 * message arguments before invoking the callback.
 */
package com.bitmovin.player.offline.drm;

import android.os.Handler;
import android.util.Log;

import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.OfflineErrorCode;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException;
import com.bitmovin.player.offline.OfflineContent;


import java.io.IOException;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.StreamKey;

public final class DrmUpdateController {
    private Handler ioHandler;
    private String userAgent;
    private Function3<? super String, ? super ErrorCode, ? super String[], Unit> errorCallback;
    /**
     * Checked only when a refresh is requested, so tasks already posted to the handler still run
     * after pausing.
     */
    private boolean paused;
    private final DrmLicenseDownloader.LicenseCallback downloadListener = new DrmLicenseDownloader.LicenseCallback() {
        @Override
        public void onDownloadComplete(String contentId, boolean isOnline) {
            Log.d("Bitmovin", "Finished DRM update for " + contentId);
        }

        @Override
        public void onDownloadError(String contentId, Exception exception) {
            ErrorCode errorCode;
            String[] messageArgs;
            // Exception types are tested in order; DRM session and IO failures pass their message
            // (empty when null) as the single argument, and the other cases pass no arguments.
            if (exception instanceof DrmSession.DrmSessionException) {
                errorCode = SourceErrorCode.DrmGeneral;
                String message = exception.getMessage();
                messageArgs = new String[] { message != null ? message : "" };
            } else if (exception instanceof IOException) {
                errorCode = OfflineErrorCode.FileAccessDenied;
                String message = exception.getMessage();
                messageArgs = new String[] { message != null ? message : "" };
            } else if (exception instanceof UnsupportedDrmException) {
                errorCode = SourceErrorCode.DrmUnsupported;
                messageArgs = new String[0];
            } else {
                errorCode = PlayerErrorCode.General;
                messageArgs = new String[0];
            }
            errorCallback.invoke(contentId, errorCode, messageArgs);
        }
    };

    public final void updateDrmLicense(OfflineContent offlineContent, Download download) {
        if (paused) {
            return;
        }
        List<StreamKey> streamKeys = download.request.streamKeys;
        startDrmUpdate(offlineContent, streamKeys);
    }

    public final void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    public final void init(Handler ioHandler, String userAgent,
            Function3<? super String, ? super ErrorCode, ? super String[], Unit> errorCallback) {
        this.ioHandler = ioHandler;
        this.userAgent = userAgent;
        this.errorCallback = errorCallback;
    }

    /**
     * Unlike updateDrmLicense, this skips downloads in any state other than completed.
     */
    public final void onDownloadCompleted(OfflineContent offlineContent, Download download) {
        // State 3 is a completed download
        if (!paused && download.state == Download.STATE_COMPLETED) {
            List<StreamKey> streamKeys = download.request.streamKeys;
            startDrmUpdate(offlineContent, streamKeys);
        }
    }

    private final void startDrmUpdate(OfflineContent offlineContent, List<? extends StreamKey> streamKeys) {
        DrmLicenseDownloader updateTask = OfflineDownloadUtilsKt.createDrmUpdateTask(offlineContent, userAgent, streamKeys);
        updateTask.setCallback(downloadListener);
        // The task runs on the handler's thread, not the caller's; if init was never called,
        // ioHandler is null and this throws NullPointerException.
        ioHandler.post(updateTask);
    }
}
