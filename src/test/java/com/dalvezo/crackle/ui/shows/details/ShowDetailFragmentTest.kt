package com.dalvezo.crackle.ui.shows.details

import org.junit.After
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import app.injection.ActionGlobalNavigationTvShows
import app.ui.episodes.EpisodeAdapter
import app.ui.episodes.SeasonAdapter
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.crackle.ui.MainActivity
import com.dalvezo.crackle.ui.shows.all_episodes.AllEpisodesFragment
import com.dalvezo.crackle.ui.splash.SplashFragment
import com.jalvalor.androidtv.R
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ShowDetailFragmentTest {
    @After
    fun endActivities() = BrowseTesting.endActivities()

    @Test
    fun aShowOpensFromItsCardWithItsSeasonsAndEpisodes() {
        BrowseTesting.onStandIn(LicenseServer(0).start().url())
        val activity = BrowseTesting.startMain().get()
        val nav = activity.findNavController(R.id.navHostFragmentMain)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentMain)!!
        // Re-read on every poll, because the primary fragment changes as navigation proceeds.
        fun shown() = host.childFragmentManager.primaryNavigationFragment
        // The start (splash, then welcome or the menu) settles before a card is chosen.
        BrowseTesting.awaitMain { shown().let { it != null && it !is SplashFragment } }
        nav.navigate(ActionGlobalNavigationTvShows("s1", false, null, "Binge-worthy Shows"))
        var details: ShowDetailFragment? = null
        // details is assigned inside the wait, so it holds the fragment from the last poll when
        // the wait ends. The wait ends only once the header title has loaded and the all-episodes
        // button is shown, so the click below reaches a visible button.
        BrowseTesting.awaitMain {
            details = shown() as? ShowDetailFragment
            details?.binding?.headerView?.findViewById<TextView>(R.id.title)?.text?.toString() == "Night Shift" &&
                details?.binding?.ctaView?.findViewById<View>(R.id.allEpisodes)?.isShown == true
        }
        details!!.binding!!.ctaView.findViewById<View>(R.id.allEpisodes).performClick()
        var episodes: AllEpisodesFragment? = null
        // Waiting for two episodes in the adapter means the list is loaded before the season and
        // episode titles are read.
        BrowseTesting.awaitMain {
            episodes = shown() as? AllEpisodesFragment
            episodes?.binding?.episodeList?.adapter?.itemCount == 2
        }
        val binding = episodes!!.binding!!
        assertEquals("Night Shift", binding.titleText.text.toString())
        // Every season item's title is read through the SeasonAdapter, so the list must be exactly
        // one season.
        assertEquals(listOf("Night Shift Season 1"), (0 until binding.seasonList.adapter!!.itemCount)
            .map { (binding.seasonList.adapter as SeasonAdapter).getItem(it)!!.item.title })
        assertEquals(listOf("Pilot", "Overtime"), (0 until 2)
            .map { (binding.episodeList.adapter as EpisodeAdapter).getItem(it)!!.item.title })
    }
}
