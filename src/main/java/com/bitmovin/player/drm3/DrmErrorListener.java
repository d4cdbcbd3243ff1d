package com.bitmovin.player.drm3;

import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.errors.DeficiencyService2;

import dc.z_2;

import gb.u_2;

import ia.i_2;
import ia.y_2;

/**
 * Listens to media drm events and emits relevant deficiency events.
 */
public final class DrmErrorListener implements i_2 {

  /**
   * Every session-manager error is logged, then reported here as exactly one deficiency error.
   */
  private final DeficiencyService2 deficiencyService;

  public DrmErrorListener(DeficiencyService2 deficiencyService) {
    this.deficiencyService = deficiencyService;
  }

  @Override
  public void onDrmSessionManagerError(int windowIndex, u_2.a_2 mediaPeriodId,
                        Exception error) {
    DrmLogger.getLogger().b("DRM Session error: ", error);
    // Checks run in this order, so a z_2.f_2 always maps to DrmRequestFailed. Its h value becomes
    // the detail string.
    if (error instanceof z_2.f_2) {
      deficiencyService.onError(SourceErrorCode.DrmRequestFailed,
          error,
          String.valueOf(((z_2.f_2) error).h));
    } else if (error instanceof y_2) {
      deficiencyService.onError(SourceErrorCode.DrmKeyExpired, error);
    } else {
      // Any other error maps to DrmGeneral. A null message is passed as an empty string.
      deficiencyService.onError(SourceErrorCode.DrmGeneral, error, error.getMessage() != null ? error.getMessage() : "");
    }
  }

  /**
   * The remaining callbacks are no-ops, so only errors reach the deficiency service.
   */
  @Override
  public void onDrmKeysLoaded(int windowIndex, u_2.a_2 mediaPeriodId) {
  }

  @Override
  @Deprecated
  public void onDrmSessionAcquired(int windowIndex, u_2.a_2 mediaPeriodId) {
  }

  @Override
  public void onDrmSessionAcquired(
      int windowIndex, u_2.a_2 mediaPeriodId, int state) {
  }

  @Override
  public void onDrmKeysRestored(int windowIndex, u_2.a_2 mediaPeriodId) {
  }

  @Override
  public void onDrmKeysRemoved(int windowIndex, u_2.a_2 mediaPeriodId) {
  }

  @Override
  public void onDrmSessionReleased(int windowIndex, u_2.a_2 mediaPeriodId) {
  }
}
