/*
 * Supplies fixed and device-derived settings to the player through the ConfigService interface.
 * The constructor works everything out once: it stores the context and player config, creates
 * default playlist options, builds the user agent from getDeviceType and the OS version, and then
 * requires the licence-URL system property, throwing if it is absent. After that, each getter
 * returns a stored field, a constant, or a value read on demand from the context or player config.
 * Only the playlist options can be replaced later.
 */
package com.bitmovin.player.source;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistOptions;
import com.bitmovin.player.core2.UserAgentKt;

public final class DefaultConfigService implements ConfigService {
   private final Context context;
   private final PlayerConfig playerConfig;
   private final String licenseUrl;
   /**
    * The only mutable field: it starts as a fresh PlaylistOptions and setPlaylistOptions replaces
    * it wholesale, with no null check.
    */
   private PlaylistOptions playlistOptions;
   private final double maxBufferSeconds;
   private final int maxBufferBytes;
   private final double seekToleranceSeconds;
   private final String userAgent;

   public DefaultConfigService(Context context, PlayerConfig playerConfig) {
      this.context = context;
      this.playerConfig = playerConfig;
      this.playlistOptions = new PlaylistOptions();
      // This calls getDeviceType, so context must already be assigned. A device in television
      // mode, for example, gets "tv:" followed by the OS version string.
      this.userAgent = this.getDeviceType() + ":" + UserAgentKt.getOsVersion();
      // The licence server's address comes from the setting "player.licenseUrl"; runs and tests
      // point it at this machine.
      this.licenseUrl = System.getProperty("player.licenseUrl");
      // A missing property aborts construction, so no instance ever holds a null licence URL.
      if (this.licenseUrl == null) {
         throw new IllegalStateException("System property player.licenseUrl is not set");
      }
      // The buffer limits and seek tolerance are fixed here and are not taken from playerConfig.
      this.maxBufferSeconds = (double)30.0F;
      this.maxBufferBytes = 40000;
      this.seekToleranceSeconds = (double)10.0F;
   }

   public String getDeviceType() {
      String deviceType;
      // The system-feature check runs before the UI mode is read, so a device that reports this
      // feature gets "firetv" even when its mode is television.
      if (this.context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
         deviceType = "firetv";
      } else {
         UiModeManager uiModeManager = (UiModeManager)this.context.getSystemService(Context.UI_MODE_SERVICE);
         // Boxed so that a missing UiModeManager gives null instead of failing; a null or
         // unmatched mode, such as normal or desk, falls through to "generic".
         Integer modeType = uiModeManager != null ? uiModeManager.getCurrentModeType() : null;
         if (modeType != null && modeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            deviceType = "tv";
         } else if (modeType != null && modeType == Configuration.UI_MODE_TYPE_CAR) {
            deviceType = "car";
         } else if (modeType != null && modeType == Configuration.UI_MODE_TYPE_WATCH) {
            deviceType = "watch";
         } else {
            deviceType = "generic";
         }
      }

      return deviceType;
   }

   @Override
   public double getMaxBufferSeconds() {
      return this.maxBufferSeconds;
   }

   @Override
   public int getMaxBufferBytes() {
      return this.maxBufferBytes;
   }

   @Override
   public PlaylistOptions getPlaylistOptions() {
      return this.playlistOptions;
   }

   @Override
   public void setPlaylistOptions(PlaylistOptions playlistOptions) {
      this.playlistOptions = playlistOptions;
   }

   @Override
   public PlayerConfig getPlayerConfig() {
      return this.playerConfig;
   }

   @Override
   public String getUserAgent() {
      return this.userAgent;
   }

   @Override
   public String getPackageName() {
      // Read through the application context on every call rather than cached.
      String packageName = this.context.getApplicationContext().getPackageName();
      return packageName;
   }

   @Override
   public String getLicenseUrl() {
      return this.licenseUrl;
   }

   @Override
   public long getLicenseTimeout() {
      // The timeout and the retry delay below are constants that do not depend on playerConfig.
      return 30000L;
   }

   @Override
   public long getRetryDelay() {
      return 60000L;
   }

   @Override
   public String getVersion() {
      return "3.20.0";
   }

   @Override
   public double getMinTimeShiftBufferDepth() {
      // Read from the player config's live settings at call time rather than copied at
      // construction.
      return this.getPlayerConfig().getLiveConfig().getMinTimeShiftBufferDepth();
   }

   @Override
   public double getSeekToleranceSeconds() {
      return this.seekToleranceSeconds;
   }
}
