/*
 * Turns player events of a CracklePlayerView into analytics reports and keeps the state those
 * reports need. handlePlayerEvent logs each Event, updates view fields such as
 * lastPlayerPositionInSecs and contentStarted, then calls a report helper; Java ad listeners reach
 * the ad reports through the static wrappers. Each helper sends nothing when the view's playback
 * params are null. As a singleton, its sessionContext, currentAdBreak, lastPercent and isPost are
 * shared by every view.
 */
package app.player2

import app.content.hero.Identifiable
import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsEventType
import app.tracking.ContentPlayedInfo
import app.tracking.MediaProgressEvent
import app.tracking.NavigationType
import app.tracking.PlaybackEventData
import app.tracking.PlayerAnalyticsEvent
import com.dalvezo.domain.model.AdBreakInfo
import com.dalvezo.domain.model.AdInfo
import com.dalvezo.domain.model.playback.PlaybackParams
import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent

object PlayerEventTracker {

	/**
	 * Set by initSession; content, state, player and error reports carry it, while ad and progress
	 * reports do not.
	 */
	var sessionContext: ContentPlayedInfo? = null

	/**
	 * Read when an ad break finishes; while null, no break-end report is sent, though isPost still
	 * becomes true.
	 */
	@JvmField
	var currentAdBreak: AdBreakInfo? = null

	/**
	 * Percent checkpoints; keep them ascending, since the TimeChanged loop stops at the first one
	 * not yet reached.
	 */
	val POSITION_MARKERS = listOf(10, 25, 50, 75, 95)
	/**
	 * Percent at the previous TimeChanged tick. It follows the playhead both ways, so after a seek
	 * from 60 back to 20, reaching 25 and 50 again reports them again.
	 */
	var lastPercent = 0.0
	/**
	 * True from the end of an ad break until the next Play event; reportPlaybackState sends it as
	 * isActive.
	 */
	var isPost = false

	/**
	 * Null when the view has no vm or its playbackParams hold no value.
	 */
	fun CracklePlayerView.getPlaybackParams(): PlaybackParams? = vm?.playbackParams?.value

	/** The reports above, for the Java ad listeners. */
	@JvmStatic
	fun playbackParamsOf(view: CracklePlayerView): PlaybackParams? = view.getPlaybackParams()

	/**
	 * Lets Java call the reportAdEvent extension with the view as first argument;
	 * trackAdBreakEvent does the same for ad breaks.
	 */
	@JvmStatic
	fun trackAdEvent(view: CracklePlayerView, eventType: AnalyticsEventType, adInfo: AdInfo) = view.reportAdEvent(eventType, adInfo)

	@JvmStatic
	fun trackAdBreakEvent(view: CracklePlayerView, eventType: AnalyticsEventType, adBreakInfo: AdBreakInfo) =
		view.reportAdBreakEvent(eventType, adBreakInfo)

	/**
	 * Ready and any event type without a branch here are only logged.
	 */
	fun handlePlayerEvent(view: CracklePlayerView, event: Event): Unit = with(view) {
		loggerService.log(event.toString())
		when (event) {
			is PlayerEvent.Ready -> Unit
			is PlayerEvent.PlaybackFinished -> {
				if (!isFinished()) {
					reportPlayerEvent(AnalyticsEventType.MEDIA_PLAYER_CONTENT_END)
				}
			}
			is PlayerEvent.Muted -> reportContentEvent(eventType = AnalyticsEventType.MEDIA_PLAYER_MUTE)
			is PlayerEvent.Seek -> reportContentEvent(eventType = AnalyticsEventType.MEDIA_PLAYER_SEEK_START)
			is PlayerEvent.Seeked -> reportContentEvent(eventType = AnalyticsEventType.MEDIA_PLAYER_SEEK_END)
			is PlayerEvent.AdBreakFinished -> {
				currentAdBreak?.let { reportAdBreakEvent(AnalyticsEventType.MEDIA_PLAYER_AD_BREAK_END, it) }
				isPost = true
			}
			is PlayerEvent.Destroy -> {
				// Session end uses the position Paused stored in lastPlayerPositionInSecs, not the
				// live player.currentTime that reportContentEvent reads by default.
				val playbackTime = lastPlayerPositionInSecs
				getPlaybackParams()?.let {
					reportContentEvent(
						eventType = AnalyticsEventType.MEDIA_SESSION_END,
						playbackTime = playbackTime
					)
				}
			}
			is PlayerEvent.TimeChanged -> {
				// A positive duration keeps the percent finite. For example, time 45 of duration
				// 180 gives 25.0, which passes the 25 marker if lastPercent was below it.
				if (!isFinished() && player.duration > 0.0) {
					// Calculate progress percent
					val percent = (event.time * 100) / player.duration

					// Compare checkpoints between last and current position
					for (marker in POSITION_MARKERS) {
						// Skip previous segments
						if (lastPercent >= marker) continue

						// Check for new percent out of last segment
						if (percent >= marker) {

							// A marker has been passed, report an analytic event
							getPlaybackParams()?.let {
								analyticsService.onProgressEvent(
									MediaProgressEvent(
										analyticsEvent = AnalyticsEvent(
											progressPercent = marker
										),
										playlistItem = it.playlistItem,
										playerPositionInSecs = event.time.toLong(),
										playType = playType,
										duration = player.duration,
										captionInfo = captionInfo,
										audioInfo = audioInfo,
										lastPlayedItem = vm?.lastPlayedItem,
										playbackInfo = it.playbackInfo
									)
								)
							}
							// Every marker passed since the last tick is reported. For example,
							// lastPercent 20 and percent 27 reports 25, and a jump from 5 to 60
							// reports 10, 25 and 50.
							continue
						} else {
							break // do not bother checking later segments if it was already behind
						}
					}
					// Stored even when no marker was passed, so the next tick compares from here.
					lastPercent = percent
				}
				// Sits outside the duration check, so it runs on the first tick regardless of
				// duration; contentStarted is set even when missing playback params make the
				// report a no-op.
				if (!contentStarted && !isFinished()) {
					reportPlayerEvent(eventType = AnalyticsEventType.MEDIA_PLAYER_CONTENT_START)
					contentStarted = true
				}
			}
			is PlayerEvent.Paused -> {
				lastPlayerPositionInSecs = player.currentTime
				// User initiation is taken from controls visibility, read before
				// controlsHandler.release() is called.
				reportPlaybackState(
					eventType = AnalyticsEventType.MEDIA_PLAYER_PAUSE,
					isUserInitiated = controlsHandler.isControlsVisible()
				)
				controlsHandler.release()
			}
			is PlayerEvent.Play -> {
				playerDuration = player.duration
				reportPlaybackState(
					eventType = AnalyticsEventType.MEDIA_PLAYER_PLAY,
					isUserInitiated = controlsHandler.isControlsVisible()
				)
				controlsHandler.release()
				isPost = false
			}
			is PlayerEvent.Error -> {
				// Errors carry the code's enum name and the message, with the position truncated
				// to whole seconds.
				getPlaybackParams()?.let {
					analyticsService.onPlayerEvent(
						PlayerAnalyticsEvent.PlayerErrorEvent(
							errorCode = event.code.name,
							errorMessage = event.message,
							playlistItem = it.playlistItem,
							position = player.currentTime.toLong(),
							playType = playType,
							captionInfo = captionInfo,
							audioInfo = audioInfo,
							lastPlayedItem = vm?.lastPlayedItem,
							playbackInfo = it.playbackInfo,
							navigation = sessionContext
						)
					)

				}
			}
		}
	}

	/**
	 * Position is playbackTime when given, otherwise the live player time, truncated toward zero,
	 * so 12.9 becomes 12.
	 */
	fun CracklePlayerView.reportContentEvent(eventType: AnalyticsEventType, playbackTime: Double? = null) {
		getPlaybackParams()?.let {
			analyticsService.onPlayerEvent(
				PlayerAnalyticsEvent.ContentEvent(
					analyticsEvent = eventType,
					playlistItem = it.playlistItem,
					position = playbackTime?.toLong() ?: player.currentTime.toLong(),
					playType = playType,
					captionInfo = captionInfo,
					audioInfo = audioInfo,
					lastPlayedItem = vm?.lastPlayedItem,
					playbackInfo = it.playbackInfo,
					navigation = sessionContext
				)
			)
		}
	}

	/**
	 * Ad events report the last paused position and go through onAdPlaybackEvent rather than
	 * onPlayerEvent.
	 */
	fun CracklePlayerView.reportAdEvent(eventType: AnalyticsEventType, adInfo: AdInfo) {
		getPlaybackParams()?.let {
			analyticsService.onAdPlaybackEvent(
				PlaybackEventData.AdEvent(
					type = eventType,
					adInfo = adInfo,
					playlistItem = it.playlistItem,
					playheadTime = lastPlayerPositionInSecs.toLong(),
					adInsertionType = it.playbackInfo.adInsertionMode,
					playbackInfo = it.playbackInfo
				)
			)
		}
	}

	/**
	 * Like reportAdEvent but with break info; both take the playhead from lastPlayerPositionInSecs
	 * rather than the live player time.
	 */
	fun CracklePlayerView.reportAdBreakEvent(eventType: AnalyticsEventType, adBreakInfo: AdBreakInfo) {
		getPlaybackParams()?.let {
			analyticsService.onAdPlaybackEvent(
				PlaybackEventData.AdBreakEvent(
					type = eventType,
					adBreakInfo = adBreakInfo,
					playlistItem = it.playlistItem,
					playheadTime = lastPlayerPositionInSecs.toLong(),
					adInsertionType = it.playbackInfo.adInsertionMode,
					playbackInfo = it.playbackInfo
				)
			)
		}
	}

	fun CracklePlayerView.reportPlaybackState(eventType: AnalyticsEventType, isUserInitiated: Boolean) {
		getPlaybackParams()?.let {
			analyticsService.onPlayerEvent(
				PlayerAnalyticsEvent.ContentStateEvent(
					analyticsEvent = eventType,
					isActive = isPost,
					isMuted = isUserInitiated,
					playlistItem = it.playlistItem,
					position = player.currentTime.toLong(),
					playType = playType,
					captionInfo = captionInfo,
					audioInfo = audioInfo,
					lastPlayedItem = vm?.lastPlayedItem,
					playbackInfo = it.playbackInfo,
					navigation = sessionContext
				)
			)
		}
	}

	/**
	 * Callers in this file pass only the event type, so isUserInitiated keeps its default false.
	 */
	fun CracklePlayerView.reportPlayerEvent(eventType: AnalyticsEventType, isUserInitiated: Boolean = false) {
		getPlaybackParams()?.let {
			analyticsService.onPlayerEvent(
				PlayerAnalyticsEvent.PlaybackStateEvent(
					analyticsEvent = eventType,
					isPlaying = isUserInitiated,
					playlistItem = it.playlistItem,
					position = player.currentTime.toLong(),
					playType = playType,
					captionInfo = captionInfo,
					audioInfo = audioInfo,
					lastPlayedItem = vm?.lastPlayedItem,
					playbackInfo = it.playbackInfo,
					navigation = sessionContext
				)
			)
		}
	}

	fun initSession(navigationType: NavigationType, contentItem: Identifiable) {
		sessionContext = ContentPlayedInfo(
			navigation = navigationType,
			contentItem = contentItem
		)
	}
}
