package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdBreak;
import com.bitmovin.player.api.advertising.AdQuartile;
import com.bitmovin.player.api.advertising.AdSourceType;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.time.TimeService;

/**
 * The AdEventSender handles sending/mapping of Events for Ads. It's intended to be passed around the
 * various Ad Handlers/Schedulers in order to provide them with a sole instance of sending/mapping events.
 *
 * It keeps track of the current ad state (no ad break, inside an ad break, playing an ad) and only
 * emits events that fit that state.
 *
 * Starts counted by tryStartAd make the next requestAdStart a no-op, so that an ad is only started once.
 */
public class AdEventSender {

  /**
   * Shared by every handler so that all ad events pass through one state and one counter.
   */
  private final PlayerEventEmitter eventEmitter;
  private final TimeService timeService;

  /**
   * Starts at None. sendAdBreakStarted, sendAdSkipped and sendAdError set AdBreak from any state,
   * startAd sets Ad, sendAdFinished goes from Ad back to AdBreak, and sendAdBreakFinished goes
   * back to None.
   */
  private AdState state = AdState.None;
  /**
   * Counts starts made by tryStartAd that requestAdStart has not yet consumed. It can pass one
   * only if the state returns to None before requestAdStart runs.
   */
  private int nestedAdCount = 0;

  public AdEventSender(PlayerEventEmitter eventEmitter, TimeService timeService) {
    this.eventEmitter = eventEmitter;
    this.timeService = timeService;
  }

  /**
   * Handle specific Adclicked callbacks from Ads instances
   */
  public void sendAdClicked(String clickThroughUrl) {
    // Sent in every state and leaves the state unchanged.
    eventEmitter.emit(new PlayerEvent.AdClicked(clickThroughUrl));
  }

  /**
   * Handle specific AdSkipped callbacks from other Ad instances
   */
  public synchronized void sendAdSkipped(ScheduledAdItem scheduledAdItem) {
    // Sets AdBreak even from None, so a later sendAdBreakFinished still emits. A null item emits
    // with a null ad.
    state = AdState.AdBreak;
    eventEmitter.emit(new PlayerEvent.AdSkipped(scheduledAdItem == null ? null : scheduledAdItem.getAd()));
  }

  /**
   * Starts the ad only if no ad break is active. A successful start is counted, so that the
   * following requestAdStart does not start it again.
   */
  public synchronized boolean tryStartAd(double currentTime, double duration, ScheduledAdItem scheduledAdItem) {
    // An open break or a playing ad refuses the start, and nothing is counted.
    if(state != AdState.None) return false;
    nestedAdCount += 1;
    startAd(currentTime, duration, scheduledAdItem);
    return true;
  }

  /**
   * Sends out an AdError event within an adBreak.
   */
  public synchronized void sendAdError(PlayerEvent.AdError errorEvent) {
    // Coming from Ad, this ends the ad without an AdFinished event. The break stays open for
    // AdBreakFinished.
    state = AdState.AdBreak;
    eventEmitter.emit(errorEvent);
  }

  /**
   * Handle specific AdBreakStarted callbacks from Ads instances
   */
  public synchronized void sendAdBreakStarted(AdBreak adBreak) {
    // Emitted even when a break is already open. startAd calls this while holding the same
    // monitor, which Java allows because monitors are reentrant.
    state = AdState.AdBreak;
    eventEmitter.emit(new PlayerEvent.AdBreakStarted(adBreak));
  }

  /**
   * Handle a specific AdBreakFinished callback from other Ad instances.
   * The event is only sent while an ad break is active.
   */
  public synchronized void sendAdBreakFinished(AdBreak adBreak) {
    // Repeated calls send AdBreakFinished only once per break.
    if(state == AdState.None) return;
    state = AdState.None;
    eventEmitter.emit(new PlayerEvent.AdBreakFinished(adBreak));
  }

  /**
   * Finishes the ad only if a start has been counted by tryStartAd.
   */
  public synchronized boolean tryFinishAd(ScheduledAdItem scheduledAdItem) {
    // The count is left unchanged. Only requestAdStart lowers it.
    if(nestedAdCount == 0) return false;
    sendAdFinished(scheduledAdItem);
    return true;
  }

  /**
   * Starts the ad, unless a start counted by tryStartAd is still pending. In that case the
   * pending start is consumed instead.
   */
  public synchronized void requestAdStart(double currentTime, double duration, ScheduledAdItem scheduledAdItem) {
    // Consumes one counted start, with no events and no state change.
    if (nestedAdCount > 0) {
      nestedAdCount -= 1;
      return;
    }
    startAd(currentTime, duration, scheduledAdItem);
  }

  /**
   * Handle a specific AdFinished callbacks from other Ad instances
   */
  public synchronized void sendAdFinished(ScheduledAdItem scheduledAdItem) {
    // Returns to AdBreak rather than None, so the next ad of the break starts without another
    // AdBreakStarted.
    if (state != AdState.Ad) return;
    state = AdState.AdBreak;
    eventEmitter.emit(new PlayerEvent.AdFinished(scheduledAdItem == null ? null : scheduledAdItem.getAd()));
  }

  /**
   * Sends the quartile only if a start has been counted by tryStartAd.
   */
  public synchronized boolean tryQuartile(AdQuartile quartile) {
    if (nestedAdCount == 0) return false;
    sendAdQuartile(quartile);
    return true;
  }

  /**
   * Quartile events do not change the state. They can only be sent while an ad is playing.
   */
  public synchronized void sendAdQuartile(AdQuartile quartile) {
    if (state != AdState.Ad) return;
    eventEmitter.emit(new PlayerEvent.AdQuartile(quartile));
  }

  /**
   * This is the 'internal' function that actually handles mapping data from the ScheduledAd -> Outgoing Event.
   * It starts the ad break if needed, marks an ad as playing and emits AdStarted.
   */
  private void startAd(double currentTime, double duration, ScheduledAdItem scheduledAdItem) {

    // If we're not in an adBreak, we should send out that this adBreak has started.
    if (state == AdState.None) sendAdBreakStarted(scheduledAdItem == null ? null : scheduledAdItem.getAdBreak());

    // Now we can set the ad has started
    state = AdState.Ad;

    // Without a scheduled item there is no ad data to emit
    if(scheduledAdItem == null) return;

    // A duration of -1 means it is not known
    Double durationOrNull = timeService.getDuration();
    // Only exactly -1.0 counts as unknown. Any other value is used as is.
    boolean isDuration = durationOrNull.doubleValue() != -1.0;
    // For example, 120.0 resolves the schedule time with 120.0, while -1.0 resolves it with 0.0.
    double resolvedDuration = isDuration ? durationOrNull : 0.0;
    double scheduleTime = scheduledAdItem.resolveScheduleTime(resolvedDuration);
    String position = scheduledAdItem.getAdItem().getPosition();

    // Emit Event
    eventEmitter.emit(
            new PlayerEvent.AdStarted(
                    AdSourceType.Ima,
                    null,
                    0,
                    currentTime,
                    scheduleTime,
                    position,
                    duration,
                    scheduledAdItem.getAd()
            )
    );
  }

  public enum AdState {
    None,
    AdBreak,
    Ad
  }
}
