/*
 * Bridges ad player callbacks to AdEventSender and the scheduler for the currently set
 * ScheduledAdItem. The start, finish, quartile and source-loaded callbacks do work, and the others
 * fall back to the interface defaults. Start and finish go through the try methods of
 * AdEventSender, so the scheduler is only asked to pause content or finish the break when that
 * sender counted the start.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.core.PlayerWrapper;

public final class AdPlaybackController implements AdItemStartListener, AdPlayerListener {

  private final AdScheduler2 adPlayer;
  private final PlayerWrapper bitmovinVideoAdPlayer;
  private final AdEventSender adEventSender;

  /**
   * Shared by onAdStarted, onAdFinished and onAdSourceLoaded, and replaced by each
   * setScheduledAdItem call.
   */
  private ScheduledAdItem scheduledAdItem;

  public AdPlaybackController(
          AdScheduler2 adPlayer,
          PlayerWrapper bitmovinVideoAdPlayer,
          AdEventSender adEventSender
  ) {
    this.adPlayer = adPlayer;
    this.bitmovinVideoAdPlayer = bitmovinVideoAdPlayer;
    this.adEventSender = adEventSender;
  }

  @Override
  public void onAdProgress(double from, double to) {
    AdPlayerListener.DefaultImpls.onAdProgress(this, from, to);
  }

  @Override
  public void onAdTimeUpdate(double time) {
    AdPlayerListener.DefaultImpls.onAdTimeUpdate(this, time);
  }

  @Override
  public void onAdPaused() {
    AdPlayerListener.DefaultImpls.onAdPaused(this);
  }

  @Override
  public void onAdResumed() {
    AdPlayerListener.DefaultImpls.onAdResumed(this);
  }

  @Override
  public void onAdClicked() {
    AdPlayerListener.DefaultImpls.onAdClicked(this);
  }

  @Override
  public void onAdError() {
    AdPlayerListener.DefaultImpls.onAdError(this);
  }

  @Override
  public void onAdSkipped(double time) {
    AdPlayerListener.DefaultImpls.onAdSkipped(this, time);
  }

  @Override
  public void onAdStarted() {
    if (scheduledAdItem == null) return;
    // The content is only paused here if this call started the ad.
    boolean contentPauseRequestedBool = adEventSender.tryStartAd(
            bitmovinVideoAdPlayer.getDuration(),
            -1.0,
            scheduledAdItem
    );
    if(contentPauseRequestedBool) {
      adPlayer.setContentPauseRequested();
    }
  }

  @Override
  public void onAdSeek(double volume) {
    AdPlayerListener.DefaultImpls.onAdSeek(this, volume);
  }

  @Override
  public void onAdFinished() {
    // The ad break is only finished here if the ad was started through tryStartAd.
    boolean adStartedBool = adEventSender.tryFinishAd(scheduledAdItem);
    // Example: after a counted start, tryFinishAd emits AdFinished and returns true, and the break
    // is finished here. It also returns true when AdEventSender has already left its Ad state,
    // because it only checks the start count, and it never lowers that count.
    if (adStartedBool) {
      adPlayer.finishAdBreak();
    }
  }

  @Override
  public void onAdQuartile(AdQuartile quartile) {
    adEventSender.tryQuartile(quartile);
  }

  @Override
  public void setScheduledAdItem(ScheduledAdItem scheduledAdItem) {
    // Null is allowed. onAdStarted then does nothing and onAdSourceLoaded drops the config.
    this.scheduledAdItem = scheduledAdItem;
  }

  @Override
  public void onAdSourceLoaded(SourceConfig sourceConfig) {
    if(scheduledAdItem != null) {
      scheduledAdItem.setSourceConfig(sourceConfig);
    }
  }
}
