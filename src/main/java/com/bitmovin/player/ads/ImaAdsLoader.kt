/*
 * Requests IMA ad responses for scheduled ad items and turns them into ad break configs. load
 * marks the item LOADING, builds a fresh IMA AdsLoader and request, and tags the request with a
 * TimestampedAdItem. IMA then calls back either onAdsManagerLoaded or onAdError.
 * onAdsManagerLoaded stores the AdsManager and ad break on the item and emits AdManifestLoaded;
 * onAdError forwards the failure to the listener set through setListener. Both callbacks detach
 * the listeners and drop the loader, so each loader serves one request.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.source.ConfigService
import com.bitmovin.player.time.TimeService
import com.bitmovin.player.runtime.PlayerUtils
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import org.slf4j.LoggerFactory

private val logger = LoggerFactory.getLogger(ImaAdsLoader::class.java)

class ImaAdsLoader(
    private val context: Context,
    private val eventEmitter: PlayerEventEmitter,
    private val configService: ConfigService,
    private val timeService: TimeService,
    private val adPlayer: VideoAdPlayer,
    private var adContainer: ViewGroup?,
) : AdLoader, AdItemHandler {

    // Holds only the loader for the latest request; createLoader replaces it and clearLoader sets
    // it to null.
    private var adsLoader: AdsLoader? = null
    private var errorListener: AdLoadErrorCallback? = null

    private val adsLoadedListener =
        AdsLoader.AdsLoadedListener { onAdsManagerLoaded(it) }

    private val adErrorListener = AdErrorEvent.AdErrorListener { onAdError(it) }
    // Gives IMA the content position and duration. A duration of -1.0 means the content length is
    // not yet known, so IMA is told the time is not ready.
    private val contentProgressProvider = ContentProgressProvider {
        if (timeService.duration == -1.0) {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            VideoProgressUpdate(
                PlayerUtils.secondsToMillis(timeService.currentTime),
                PlayerUtils.secondsToMillis(timeService.duration),
            )
        }
    }
    // Built once per instance, so the beforeInitialization callback runs once and every later
    // request reuses the same settings.
    private val imaSdkSettings = createSdkSettings()

    private fun createSdkSettings(): ImaSdkSettings {
        return ImaSdkFactory.getInstance().createImaSdkSettings().also { settings ->
            configService.playerConfig.advertisingConfig.beforeInitialization?.beforeInitialization(settings)
            settings.setPlayerType("bitmovin-player-android")
            settings.setPlayerVersion("3.20.0")
            settings.setAutoPlayAdBreaks(false)
            settings.isDebugMode = false
        }
    }

    // Only the stored container changes. The display container is built inside createLoader, so
    // the new view takes effect on the next load.
    override fun attachToContainer(oldContainer: ViewGroup?, newContainer: ViewGroup?) {
        // Use different container.
        this.adContainer = newContainer
    }

    override fun release() {
        clearLoader()
    }

    private fun createAdDisplayContainer(): AdDisplayContainer {
        // Without a view container, IMA gets an audio-only display container built from the
        // context.
        val container = adContainer?.run {
            ImaSdkFactory.createAdDisplayContainer(this, adPlayer)
        } ?: ImaSdkFactory.createAudioAdDisplayContainer(context, adPlayer)
        val companionAdContainers = configService.playerConfig.advertisingConfig.companionAdContainers
        if (companionAdContainers != null) {
            container.setCompanionSlots(AdsHelperKt.toCompanionAdSlots(companionAdContainers))
        }

        return container
    }

    private fun createLoader() {
        adsLoader = ImaSdkFactory.getInstance().createAdsLoader(
            context,
            imaSdkSettings,
            createAdDisplayContainer(),
        ).apply {
            addAdErrorListener(adErrorListener)
            addAdsLoadedListener(adsLoadedListener)
        }
    }

    private fun clearLoader() {
        adsLoader?.apply {
            removeAdErrorListener(adErrorListener)
            removeAdsLoadedListener(adsLoadedListener)
        }
        adsLoader = null
    }

    override fun setListener(callback: AdLoadErrorCallback?) {
        errorListener = callback
    }

    override fun load(scheduledAdItem: ScheduledAdItem) {
        scheduledAdItem.loadState = AdItemLoadState.LOADING
        val request = ImaSdkFactory.getInstance().createAdsRequest().apply {
            adTagUrl = scheduledAdItem.adItem.sources[scheduledAdItem.sourceIndex].tag
            // The wrapper records the request time, which onAdsManagerLoaded subtracts from the
            // current time to report the load time; it also lets both callbacks recover the item.
            userRequestContext = TimestampedAdItem(scheduledAdItem)
            contentProgressProvider = this@ImaAdsLoader.contentProgressProvider
            // Enforce an 8 second VAST load timeout.
            setVastLoadTimeout(8000.0f)
        }

        AdsHelperKt.scheduleAdItem(scheduledAdItem, eventEmitter)

        createLoader()
        // An item counts as started only when a view container is present at request time.
        scheduledAdItem.isStarted = adContainer != null
        adsLoader?.requestAds(request)
        logger.debug("Requested ad: ${request.adTagUrl}")
    }

    private fun notifyAdsManagerAvailable(adsManager: AdsManager) {
        configService.playerConfig.advertisingConfig.adsManagerAvailableCallback?.onAdsManagerAvailable(adsManager)
    }

    private fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        // This cast holds because load always sets a TimestampedAdItem as the request context.
        val timestampedAdItem = (event.userRequestContext as TimestampedAdItem)
        val scheduledAdItem = timestampedAdItem.adItem
        val loadTime = System.currentTimeMillis() - timestampedAdItem.timestamp
        val adsManager = event.adsManager
        // The configured callback receives the manager before init is called on it.
        notifyAdsManagerAvailable(adsManager)
        adsManager.init(AdsHelperKt.getRenderingSettings())
        scheduledAdItem.adsManager = adsManager
        // An item without cue points is treated as a single VAST break placed at the content
        // duration, or at 0.0 while the duration is still -1.0; for example, a duration of 120.0
        // puts the break at 120.0.
        if (scheduledAdItem.hasNoAdCuePoints()) {
            // For VAST-tags there are no ad cue points in IMA, so create one at the end of the
            // timeline.
            DefaultImaAdBreak(
                scheduledAdItem,
                timeService.duration.takeIf { it != -1.0 } ?: 0.0,
                AdTagType.Vast,
            ).also {
                scheduledAdItem.adConfig = it
                scheduledAdItem.adBreak = it
            }
        } else {
            // For VMAP responses only the ad config is set here.
            scheduledAdItem.adConfig = ImaAdBreakConfigImpl(scheduledAdItem, AdTagType.Vmap)
        }
        eventEmitter.emit(
            PlayerEvent.AdManifestLoaded(scheduledAdItem.adConfig, scheduledAdItem.adBreak, loadTime),
        )
        logger.debug("loaded ad: ${scheduledAdItem.adItem.sources[scheduledAdItem.sourceIndex].tag}")
        // The item is marked LOADED only after the event is emitted; the loader is then released
        // because it has served its single request.
        scheduledAdItem.loadState = AdItemLoadState.LOADED
        clearLoader()
    }

    private fun onAdError(adErrorEvent: AdErrorEvent) {
        // The request context may be absent; the error is then still reported, with a null item
        // and a null config.
        val timestampedItem = adErrorEvent.userRequestContext as TimestampedAdItem?
        var itemInError: ScheduledAdItem? = null
        val adConfig = timestampedItem?.adItem?.let {
            itemInError = it
            // Error configs always carry AdTagType.Unknown, whereas successful loads use Vast or
            // Vmap.
            ImaAdBreakConfigImpl(it, AdTagType.Unknown)
        }
        clearLoader()

        errorListener?.onError(
            itemInError,
            adErrorEvent.error.errorCodeNumber,
            adErrorEvent.error.message,
            adConfig,
        )
    }
}
