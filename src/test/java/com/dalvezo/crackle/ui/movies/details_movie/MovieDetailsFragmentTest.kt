package com.dalvezo.crackle.ui.movies.details_movie

import org.junit.After
import android.os.Looper
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import app.maturity.MaturityLevel
import app.maturity.Preferences
import app.network.StandInBackend
import app.ui.background.navigateToDetails
import app.common2.SortOrder
import com.bitmovin.player.PlayerView
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.crackle.ui.MainActivity
import com.jalvalor.androidtv.R
import kotlinx.coroutines.runBlocking
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MovieDetailsFragmentTest {
    @After
    fun endActivities() = BrowseTesting.endActivities()

    /** The movie m1 as the movies grid holds it. */
    private val card by lazy { runBlocking { StandInBackend.contentService().fetchMovies(SortOrder.LATEST, 1, null, 20) }.getOrThrow().items.filterIsInstance<PlaylistItem>().first { it.id == "m1" } }

    /** The program started, then a card of the item opened its details. */
    private fun openDetails(item: PlaylistItem): Pair<NavHostFragment, MovieDetailsFragment> {
        // The trailer behind the details plays through the player SDK, whose licence check the stand-in refuses.
        BrowseTesting.onStandIn(licence.url())
        BrowseTesting.fireTv()
        val activity = BrowseTesting.startMain().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentMain) as NavHostFragment
        BrowseTesting.awaitMain { host.navController.currentDestination?.id.let { it != null && it != R.id.splashFragment } }
        host.navController.navigateToDetails(item, null)
        BrowseTesting.awaitMain { (host.childFragmentManager.primaryNavigationFragment as? MovieDetailsFragment)?.createViewModel()?.isRestricted?.value != null }
        return host to host.childFragmentManager.primaryNavigationFragment as MovieDetailsFragment
    }

    @Test
    fun aCardOpensTheMovieFromTheServerAndPlayLeadsToThePlayer() {
        val (host, details) = openDetails(card)
        assertEquals("Harbor Lights", details.createViewModel().playlistItem.value?.title)
        val play = details.binding!!.ctaView.playButton
        assertEquals("Watch now", play.getButtonText().toString())
        play.performClick()
        assertEquals(R.id.playerFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theTrailerBehindTheDetailsReachesItsPlayerWithoutControls() {
        val (_, details) = openDetails(card)
        val player = details.binding!!.player
        assertFalse(player.isVisible)
        // 3 s after the view is ready the movie's trailer (m1t) is fetched and given to the player, its controls hidden.
        BrowseTesting.awaitMain { details.viewModel.playbackParams.value != null }
        assertEquals("m1t", details.viewModel.playbackParams.value?.playbackInfo?.contentId)
        assertTrue(player.isVisible && !player.binding.controlsView.isVisible)
        // The licence refusal, on the player's start, destroyed it: no trailer source is loaded.
        assertNull((player.getChildAt(0) as PlayerView).player?.source)
    }

    @Test
    fun aLockedRatingShowsTheLockAndAStartedMovieOffersResume() {
        BrowseTesting.store().setSession(Preferences(pin = "1234", contentMode = MaturityLevel.KIDS.ordinal))
        BrowseTesting.startedMovie()
        // The card's movie (m1) is fetched as its feature film (m1f), under which the player keeps history.
        val (_, details) = openDetails(card)
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertEquals("m1f", details.createViewModel().history.value?.id)
        val play = details.binding!!.ctaView.playButton
        assertEquals(R.drawable.ic_lock, shadowOf(play.findViewById<ImageView>(R.id.playIv).drawable).createdFromResId)
        assertTrue(play.getButtonText().startsWith("Resume"))
    }

    companion object {
        private val licence by lazy { LicenseServer(0).start() }
    }
}
