/*
 * Factory functions for the IMA ad parts: one builds an ImaAdsLoader from context, event emitter,
 * config, time service, the VideoAdPlayer and the ad view group, the other creates an
 * ImaAdComponent with no arguments.
 */
package com.bitmovin.player.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.time.TimeService;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class ImaAdModule {
   public static final ImaAdsLoader createImaAdLoader(MainScopeProvider scopeProvider, Context context, PlayerEventEmitter eventEmitter, ConfigService configService, TimeService timeService, VideoAdPlayer adPlayer, ViewGroup group) {
      Intrinsics.checkNotNullParameter(scopeProvider, "scopeProvider");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
      Intrinsics.checkNotNullParameter(configService, "configService");
      Intrinsics.checkNotNullParameter(timeService, "timeService");
      Intrinsics.checkNotNullParameter(adPlayer, "adPlayer");
      // The view group is passed on without a null check, unlike the other arguments, so a null
      // group reaches ImaAdsLoader.
      return new ImaAdsLoader(context, eventEmitter, configService, timeService, adPlayer, group);
   }

   public static final ImaAdComponent createImaAdComponent() {
      return new ImaAdComponent();
   }
}
