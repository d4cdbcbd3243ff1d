/*
 * Watches one source's window information and, on each non-null update, finds that source's HLS
 * manifest in the player timeline, gathers Widevine scheme data from its segments and emits a
 * DrmDataParsed event with a PSSH box for each new scheme. The collector runs in a main scope
 * created at construction, and dispose cancels it.
 */
package com.bitmovin.player.drm2

import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.buffer2.TimelineUtils
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.events.SourceEventEmitter
import com.bitmovin.player.source3.SourceStore2
import com.bitmovin.player.time.WindowInformation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.google.android.exoplayer2.drm.DrmInitData

internal class DefaultDrmService(private val sourceId: String, scopeProvider: MainScopeProvider, store: SourceStore2, private val eventEmitter: SourceEventEmitter,
   private val exoPlayer: Player2) : DrmService {
   /**
    * Holds schemes already seen across all manifest updates; membership uses equals, and the list
    * only grows while the service lives.
    */
   private val processedDrmData: MutableList<DrmInitData.SchemeData> = ArrayList()
   private val scope = scopeProvider.createMainScope()

   init {
      // Re-check the source's HLS manifest whenever the window information changes
      store.sourceStore.windowInformation.flow.filterNotNull().onEach { _: WindowInformation ->
         TimelineUtils.getSourceTagForId(exoPlayer.getTimeline(), sourceId)?.let {
            handleManifest(it)
         }
      }.launchIn(scope)
   }

   private fun handleManifest(manifest: com.google.android.exoplayer2.source.hls.HlsManifest) {
      // Segments without DRM init data add nothing; three segments sharing one scheme give three
      // equal entries, which distinct collapses to one.
      val drmDataList = manifest.mediaPlaylist.segments.flatMap { segment ->
         segment.drmInitData?.let { DrmSchemeUtil.getSchemesForUuid(it, WidevineConfig.UUID) } ?: emptyList()
      }

      // Each Widevine scheme is reported only once
      drmDataList.distinct()
         .filter { !processedDrmData.contains(it) }
         .forEach { schemeData ->
            processedDrmData.add(schemeData)
            // A scheme without payload is still recorded above, so it is skipped later and never
            // emits an event.
            val data = schemeData.data ?: return@forEach
            eventEmitter.emit(
               SourceEvent.DrmDataParsed(DrmData(data, DrmData.Type.PsshBox))
            )
         }
   }

   override fun dispose() {
      // Cancelling the scope stops the window-information collector, which is the only caller of
      // handleManifest.
      scope.cancel()
   }
}
