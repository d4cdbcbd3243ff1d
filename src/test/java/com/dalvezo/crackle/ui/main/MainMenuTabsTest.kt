package com.dalvezo.crackle.ui.main

import com.dalvezo.crackle.ui.BrowseTesting
import org.junit.After
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics.context.TrackingContext
import app.tracking.Page
import channels.ChannelsFragment
import com.dalvezo.crackle.ui.BrowseTesting.awaitMain
import com.jalvalor.androidtv.R
import comingsoon.ComingSoonFragment
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import watchlist.WatchlistFragment

/**
 * The main menu's channels, watchlist and coming-soon tabs: their view models hold no data, so each
 * opens from its menu item with its title and becomes the page that tracking reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MainMenuTabsTest {
    @After
    fun endActivities() = BrowseTesting.endActivities()

    /**
     * Fragment transactions settle asynchronously, so the container is polled until it holds the
     * fragment tagged child_at_<item id> with its view created. Only then can the navigator,
     * screen and title assertions read a finished tab. The title is taken as the first child of
     * the tab's root ViewGroup.
     */
    private fun open(item: Int, page: Page, title: Int): Fragment {
        val main = BrowseTesting.openMenuItem(item, licence.url())
        val activity = main.requireActivity()
        awaitMain { main.childFragmentManager.findFragmentById(R.id.container)?.let { it.tag == "child_at_$item" && it.view != null } == true }

        val tab = main.childFragmentManager.findFragmentById(R.id.container)!!
        assertSame(tab, main.activityVm.navigator)
        assertEquals(page, (tab as TrackingContext).screen)
        assertEquals(activity.getString(title), ((tab.requireView() as android.view.ViewGroup).getChildAt(0) as TextView).text)
        return tab
    }

    @Test
    fun channelsOpensFromTheMenu() {
        assertEquals(ChannelsFragment::class.java, open(R.id.menuItemChannels, Page.CHANNELS, R.string.menu_channels)::class.java)
    }

    @Test
    fun watchlistOpensFromTheMenu() {
        assertEquals(WatchlistFragment::class.java, open(R.id.menuItemWatchlist, Page.WATCH_LIST, R.string.menu_watchlist)::class.java)
    }

    @Test
    fun comingSoonOpensFromTheMenu() {
        assertEquals(ComingSoonFragment::class.java, open(R.id.menuItemComingSoon, Page.UPCOMING, R.string.menu_coming_soon)::class.java)
    }

    companion object {
        private val licence by lazy { LicenseServer(0).start() }
    }
}
