/*
 * Hosts a top menu and swaps one child fragment into the container for the selected menu item id.
 * When the view is created it observes the view model's playlist item, starts loading, registers
 * itself as the menu listener, and clicks the menu view for the item to show. That item is the
 * remembered selection, the settings item when returning from settings, or the layout's default
 * item. onItemSelected creates the child only when no child with that item's tag exists. It stores
 * the child as the activity view model's navigator, tracks the click, and then adjusts the divider
 * and background for every selection.
 */
package com.dalvezo.crackle.ui.main

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.tracking.AnalyticsTracker
import app.tracking.MenuClickEvent
import app.tracking.MenuName
import app.tracking.Page
import app.tracking.SectionName
import app.ui.background.BackgroundJobs
import base.BindingFragment
import channels.ChannelsFragment
import com.dalvezo.crackle.ui.ActivityVm
import com.dalvezo.crackle.ui.MainActivity
import com.dalvezo.crackle.widget.ConnectionLostView
import com.dalvezo.essentials.widget.MainMenuView
import com.jalvalor.androidtv.R
import comingsoon.ComingSoonFragment
import app.databinding.MainMenuBaseBinding
import app.home.curations.HomeFragment
import app.media.SwitchCallback
import ui.filter.MoviesFragment
import app.ui.base4.SearchFragment
import ui.settingsfragment.SettingsFragment
import app.shows.ShowsFragment
import analytics.context.TrackingContext
import watchlist.WatchlistFragment

class MainFragment : BindingFragment<MainMenuBaseBinding>(), MainMenuView.EventListener {

    companion object {
        const val NO_ITEM = 0
    }

    /**
     * The last item whose child was committed, kept on the fragment so that a recreated view
     * reselects it. It stays null until the first commit.
     */
    private var selectedMenuItem: Int? = null

    // ViewModel
    override val viewModel: MainVm by viewModels()
    val activityVm: ActivityVm by activityViewModels()

    // LayoutRes
    override fun getLayoutRes(): Int = R.layout.fragment_main

    // Analytics
    internal val analyticsService: AnalyticsTracker get() = activityVm.analyticsService

    /**
     * Retry first navigates up, as back does, and then asks the view model to load again.
     */
    val connectionLostListener = object : ConnectionLostView.Listener {
        override fun onRetry() {
            onBack()
            viewModel.load()
        }

        override fun onBack() {
            findNavController().navigateUp()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Using viewLifecycleOwner ties the observer to this view, so it is removed when the view
        // is destroyed.
        viewModel.playlistItem.observe(viewLifecycleOwner, SwitchCallback(this))
        viewModel.load()

        binding!!.mainMenu.setEventListener(this)

        // Coming back from settings opens the settings item unless an item was already selected
        val menuItem =
            if (arguments?.getBoolean("isFromSettings") == true && selectedMenuItem == null) R.id.menuItemSettings
            else selectedMenuItem
        selectedMenuItem = menuItem

        // With no remembered or settings item, for example on a first launch without
        // isFromSettings, the id of binding.menuItem is used.
        val id = menuItem ?: binding!!.menuItem.id

        // Selection is made by clicking the child view with this id, so the id must belong to a
        // view inside mainMenu.
        binding!!.mainMenu.findViewById<View>(id).performClick()
    }

    override fun onItemSelected(itemId: Int) {
        // Each item id gets its own tag. Selecting an item whose child is still attached skips
        // creation, tracking and the navigator update, and only the divider and background code
        // below runs.
        val tag = "child_at_$itemId"
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            val ft = childFragmentManager.beginTransaction()
            // The new child is kept typed as TrackingContext so that its screen can be read for
            // tracking and stored on activityVm; it is the same object as fragment.
            val navigator: TrackingContext
            val fragment = when (itemId) {
                R.id.menuItemHome -> {
                    navigator = HomeFragment()
                    navigator
                }
                R.id.menuItemMovies -> {
                    navigator = MoviesFragment()
                    navigator
                }
                R.id.menuItemTvShows -> {
                    navigator = ShowsFragment()
                    navigator
                }
                R.id.menuItemChannels -> {
                    navigator = ChannelsFragment()
                    navigator
                }
                R.id.menuItemWatchlist -> {
                    navigator = WatchlistFragment()
                    navigator
                }
                R.id.menuItemSettings -> {
                    // If arguments exist without "selectedItem", getInt returns 0, which equals
                    // NO_ITEM, so SettingsFragment gets no arguments. The settingItemBasic default
                    // applies only when this fragment has no arguments at all.
                    val selectedItem: Int = arguments?.getInt("selectedItem")
                            ?: R.id.settingItemBasic
                    navigator = SettingsFragment()
                    if (selectedItem != NO_ITEM) {
                        val settingsBundle = Bundle().also { bundle ->
                            bundle.putInt("selected_menu_item", selectedItem)
                        }
                        navigator.arguments = settingsBundle
                    }
                    navigator
                }
                R.id.menuItemComingSoon -> {
                    navigator = ComingSoonFragment()
                    navigator
                }

                R.id.menuItemSearch -> {
                    // The origin page is read from the previous navigator before it is replaced
                    // below, and falls back to HOME when no navigator is set.
                    val currentPageName =
                        activityVm.navigator?.screen ?: Page.HOME
                    navigator = SearchFragment()
                    val bundle = Bundle().also { bundle ->
                        bundle.putParcelable("search_page", currentPageName)
                    }
                    navigator.arguments = bundle

                    navigator
                }
                else -> throw IllegalArgumentException("Could not find fragment for itemId=$itemId")
            }

            // Menu click tracking
            activityVm.navigator?.let { nav ->

                analyticsService.trackMenuClick(
                    MenuClickEvent(
                        navigator.screen.title,
                        MenuName.CustomMenu(navigator.screen.title),
                        nav.screen,
                        SectionName.HomeSection
                    )
                )
            }

            // The click tracking above runs only when a previous navigator exists and uses that
            // navigator's screen as the origin. After it, the new child becomes the navigator and
            // the session is cleared.
            activityVm.apply {
                this.navigator = navigator
                sessionHolder = null // reset current session
            }
            // replace removes whatever child the container holds. commit schedules the
            // transaction, so the child is not attached yet when selectedMenuItem is updated.
            ft.replace(R.id.container, fragment, tag)
            ft.commit()
            selectedMenuItem = itemId
        }

        // bottom divider of the fragment containing top menu
        binding!!.bottomDivider.visibility =
            if (itemId == R.id.menuItemHome || itemId == R.id.menuItemSearch) View.VISIBLE else View.GONE

        // Show Background if not Movies/Home
        if (itemId != R.id.menuItemMovies && itemId != R.id.menuItemHome)
            (activity as? MainActivity)?.let { BackgroundJobs.applyBackgroundImage(it, null) }
    }

    /**
     * Back first moves focus to the menu and consumes the event. It returns false only when the
     * menu already has focus, which leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return when (binding!!.mainMenu.hasFocus()) {
            true -> false
            else -> {
                binding!!.mainMenu.requestFocus()
                true
            }
        }
    }

    /**
     * The divider is visible only in the EXPAND state. The safe calls mean a callback that arrives
     * without a binding is ignored.
     */
    override fun onExpandChanged(it: MainMenuView.ExpandState) {
        binding?.divider?.isVisible = it == MainMenuView.ExpandState.EXPAND
    }
}
