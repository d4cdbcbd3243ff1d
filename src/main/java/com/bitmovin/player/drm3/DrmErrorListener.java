/*
 * Forwards DRM session manager errors from the playback engine to the deficiency service as source
 * errors, logging each error first; the other session callbacks do nothing. An HTTP failure on the
 * license request maps to a request-failed code with the response code as detail. Expired keys map
 * to a key-expired code, and any other error maps to a general DRM code with the exception
 * message.
 */
package com.bitmovin.player.drm3;

import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.errors.DeficiencyService2;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;




/**
 * Listens to media drm events and emits relevant deficiency events.
 */
public final class DrmErrorListener implements DrmSessionEventListener {

  private final DeficiencyService2 deficiencyService;

  public DrmErrorListener(DeficiencyService2 deficiencyService) {
    this.deficiencyService = deficiencyService;
  }

  @Override
  public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                        Exception error) {
    DrmLogger.getLogger().error("DRM Session error: ", error);
    // Checks run in this order, so a HttpDataSource.InvalidResponseCodeException always maps to DrmRequestFailed. Its h value becomes
    // the detail string.
    if (error instanceof HttpDataSource.InvalidResponseCodeException) {
      // For example, a 403 reply from the license server is reported with the detail string "403".
      deficiencyService.reportError(SourceErrorCode.DrmRequestFailed,
          error,
          String.valueOf(((HttpDataSource.InvalidResponseCodeException) error).responseCode));
    } else if (error instanceof KeysExpiredException) {
      // Expired keys are reported with only the code and the exception, without a detail string.
      deficiencyService.reportError(SourceErrorCode.DrmKeyExpired, error);
    } else {
      // A null message is sent as an empty string, so the general case never passes a null detail.
      deficiencyService.reportError(SourceErrorCode.DrmGeneral, error, error.getMessage() != null ? error.getMessage() : "");
    }
  }

  @Override
  public void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
  }

  @Override
  @Deprecated
  public void onDrmSessionAcquired(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
  }

  @Override
  public void onDrmSessionAcquired(
      int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, int state) {
  }

  @Override
  public void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
  }

  @Override
  public void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
  }

  @Override
  public void onDrmSessionReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
  }
}
