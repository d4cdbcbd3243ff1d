/*
 * Creates the platform MediaDrm for a scheme UUID and, for a Widevine config that names a
 * preferred security level, sets that level through the "securityLevel" property. A failed
 * property set only reports a warning and still returns the instance. A scheme the device cannot
 * instantiate is logged, and a DummyExoMediaDrm is returned instead.
 */
package com.bitmovin.player.drm3;

import android.util.Log;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.errors.DeficiencyService2;


import java.util.UUID;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

public final class SecurityLevelMediaDrmProvider implements ExoMediaDrm.Provider {

  private final DeficiencyService2 deficiencyService;

  private final DrmConfig drmConfig;

  public SecurityLevelMediaDrmProvider(DeficiencyService2 deficiencyService, DrmConfig drmConfig) {
    this.deficiencyService = deficiencyService;
    this.drmConfig = drmConfig;
  }

  @Override
  public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
    try {
      FrameworkMediaDrm frameworkDrm = FrameworkMediaDrm.newInstance(uuid);

      if (!(drmConfig instanceof WidevineConfig)) {
        // widevine security level is only supported for widevine.
        return frameworkDrm;
      }

      String preferredSecurityLevel = ((WidevineConfig)drmConfig).getPreferredSecurityLevel();
      if (preferredSecurityLevel == null) {
        return frameworkDrm;
      }

      try {
        // Any exception here is caught after a warning is reported, so the instance is returned
        // with whatever level it already had.
        frameworkDrm.setPropertyString("securityLevel", preferredSecurityLevel);
      } catch (Exception e) {
        deficiencyService.reportWarning(SourceWarningCode.DrmSecurityLevelEnforcementFailed, preferredSecurityLevel);
      }

      return frameworkDrm;
    }
    catch (UnsupportedDrmException e) {
      Log.e("Player", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
      // Returning a dummy rather than rethrowing means this method never fails with
      // UnsupportedDrmException.
      return new DummyExoMediaDrm();
    }
  }
}
