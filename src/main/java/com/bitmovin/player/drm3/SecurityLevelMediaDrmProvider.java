package com.bitmovin.player.drm3;

import android.util.Log;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException;
import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.errors.DeficiencyService2;

import ia.q_2;
import ia.s_2;
import ia.w_2;

import java.util.UUID;

/**
 * Supplies the drm for a uuid and, for Widevine configs with a preferred level, asks for that
 * security level.
 */
public final class SecurityLevelMediaDrmProvider implements s_2.c_2 {

  private final DeficiencyService2 deficiencyService;

  private final DrmConfig drmConfig;

  public SecurityLevelMediaDrmProvider(DeficiencyService2 deficiencyService, DrmConfig drmConfig) {
    this.deficiencyService = deficiencyService;
    this.drmConfig = drmConfig;
  }

  @Override
  public s_2 acquireExoMediaDrm(UUID uuid) {
    try {
      w_2 frameworkDrm = w_2.m(uuid);

      // Configs other than Widevine always get the default drm.
      if (!(drmConfig instanceof WidevineConfig)) {
        // widevine security level is only supported for widevine.
        return frameworkDrm;
      }

      String preferredSecurityLevel = ((WidevineConfig)drmConfig).getPreferredSecurityLevel();
      // A null preferred level keeps the device default.
      if (preferredSecurityLevel == null) {
        return frameworkDrm;
      }

      try {
        frameworkDrm.b.setPropertyString("securityLevel", preferredSecurityLevel);
      } catch (Exception e) {
        deficiencyService.onWarning(SourceWarningCode.DrmSecurityLevelEnforcementFailed, preferredSecurityLevel);
      }

      return frameworkDrm;
    }
    catch (UnsupportedDrmException e) {
      Log.e("Player", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
      return new q_2();
    }
  }
}
