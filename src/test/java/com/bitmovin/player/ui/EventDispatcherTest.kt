/*
 * Builds a DefaultAudioTrackSelection over a proxy player and sends a PlaylistTransition through
 * an EventDispatcher built for it. It then checks that the selector's qualities are the formats of
 * the audio group the player has selected.
 */
package com.bitmovin.player.ui

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.audio3.DefaultAudioTrackSelection
import com.bitmovin.player.buffer2.Player2
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.source.ConfigService
import com.bitmovin.player.source.SourceProvider
import com.bitmovin.player.trackselection.BitmovinTrackSelector
import com.bitmovin.player.trackselection.ListenerAdaptiveTrackSelection
import com.dalvezo.crackle.ui.BrowseTesting.unused
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.FixedTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.MimeTypes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** A dispatcher built for a quality selector hands it the playlist transitions it was registered for. */
@RunWith(RobolectricTestRunner::class)
class EventDispatcherTest {
    @Test
    fun aPlaylistTransitionMakesTheQualitySelectorListTheNowSelectedTracksQualities() {
        val audio = TrackGroup(
            Format.Builder().setId("a1").setSampleMimeType(MimeTypes.AUDIO_AAC).setAverageBitrate(128_000).build(),
            Format.Builder().setId("a2").setSampleMimeType(MimeTypes.AUDIO_AAC).setAverageBitrate(64_000).build())
        // Player2 is a dynamic proxy: getCurrentTrackSelections returns a fixed selection of track
        // 0 of the audio group, and every other method returns null.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Player2::class.java)) { _, method, _ ->
            if (method.name == "getCurrentTrackSelections") TrackSelectionArray(FixedTrackSelection(audio, 0)) else null
        } as Player2
        // Only the player, the track selector, the selection factory and a main-looper handler are
        // given; the remaining arguments come from unused.
        val selector = DefaultAudioTrackSelection(
            unused<PlayerEventEmitter>(), unused<SourceProvider>(), unused<ConfigService>(), player,
            BitmovinTrackSelector(ListenerAdaptiveTrackSelection.Factory()), ListenerAdaptiveTrackSelection.Factory(),
            Handler(Looper.getMainLooper()))

        // Both sources passed are unused values; the test expects the qualities to come from the
        // player's selections.
        EventDispatcher(selector).onEvent(PlayerEvent.PlaylistTransition(unused<Source>(), unused<Source>()))

        // Both formats are listed, in group order, although the fixed selection holds only a1, so
        // qualities cover the selected track's whole group.
        assertEquals(listOf("a1", "a2"), selector.qualities.map { it.id })
    }
}
