/*
 * Emits ad events for progressive ads using a single flag instead of a break state machine.
 * startScheduledAd emits AdBreakStarted and AdStarted together and sets adBreakActive. Quartiles
 * are forwarded only while the flag is set, and finishScheduledAd emits AdFinished and
 * AdBreakFinished together and clears it. All other player callbacks fall back to the interface
 * defaults.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.advertising.AdSourceType;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.time.TimeService;

public final class ProgressiveAdPlaybackController implements AdPlayerListener {

  /**
   * Shared by the three synchronized methods. It gates quartiles and makes finishScheduledAd act
   * at most once per start.
   */
  private boolean adBreakActive;
  private final Player adPlayer;
  private final PlayerEventEmitter eventEmitter;
  private final TimeService timeService;

  public ProgressiveAdPlaybackController(Player adPlayer, PlayerEventEmitter eventEmitter, TimeService timeService) {
    this.adPlayer = adPlayer;
    this.eventEmitter = eventEmitter;
    this.timeService = timeService;
  }

  @Override
  public void onAdSourceLoaded(SourceConfig config) {
    AdPlayerListener.DefaultImpls.onAdSourceLoaded(this, config);
  }

  @Override
  public void onAdFinished() {
    AdPlayerListener.DefaultImpls.onAdFinished(this);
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
  public void onAdProgress(double from, double to) {
    AdPlayerListener.DefaultImpls.onAdProgress(this, from, to);
  }

  @Override
  public void onAdTimeUpdate(double time) {
    AdPlayerListener.DefaultImpls.onAdTimeUpdate(this, time);
  }

  @Override
  public void onAdSeek(double volume) {
    AdPlayerListener.DefaultImpls.onAdSeek(this, volume);
  }

  @Override
  public void onAdStarted() {
    AdPlayerListener.DefaultImpls.onAdStarted(this);
  }

  /**
   * Does not check adBreakActive, so each call emits both start events. The item must be non-null
   * because its ad item and ad break are read without checks, while a null ad yields a null
   * click-through URL.
   */
  public final synchronized void startScheduledAd(ScheduledAdItem scheduledAdItem) {
    // The content duration from the time service is the value resolveScheduleTime receives here.
    double startingTime = timeService.getDuration();
    String position = scheduledAdItem.getAdItem().getPosition();
    eventEmitter.emit(new PlayerEvent.AdBreakStarted(scheduledAdItem.getAdBreak()));
    eventEmitter.emit(new PlayerEvent.AdStarted(
            AdSourceType.Progressive,
            scheduledAdItem.getAd() == null ? null : scheduledAdItem.getAd().getClickThroughUrl(),
            0,
            adPlayer.getDuration(),
            scheduledAdItem.resolveScheduleTime(startingTime),
            position,
            0,
            scheduledAdItem.getAd()
    ));
    adBreakActive = true;
  }

  @Override
  public void onAdSkipped(double time) {
    AdPlayerListener.DefaultImpls.onAdSkipped(this, time);
  }

  @Override
  public synchronized void onAdQuartile(AdQuartile quartile) {
    AdPlayerListener.DefaultImpls.onAdQuartile(this, quartile);
    // The default handler runs first, and the event itself is dropped when no ad break was
    // started.
    if (adBreakActive)
      eventEmitter.emit(new PlayerEvent.AdQuartile(quartile));
  }

  public final synchronized void finishScheduledAd(ScheduledAdItem scheduledAdItem) {
    // A second call, or a call without a prior start, emits nothing.
    if (!adBreakActive) return;
    eventEmitter.emit(new PlayerEvent.AdFinished(scheduledAdItem.getAd()));
    eventEmitter.emit(new PlayerEvent.AdBreakFinished(scheduledAdItem.getAdBreak()));
    adBreakActive = false;
  }
}
