/*
 * Shows a show's seasons next to their episodes, with both lists bound to a ShowDetailsVm kept in
 * the back stack entry of the TV shows navigation graph, so the view model outlives this fragment
 * while that entry stays. onViewReady sets the adapters and observers and preselects the first
 * season. A season click is tracked and then passed to the view model. handleBack moves focus from
 * episodes back to seasons, and the connection-lost listener navigates up before reloading.
 */
package com.dalvezo.crackle.ui.shows.all_episodes

import androidx.core.view.children
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import analytics.context.SimpleTrackingContext
import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm
import com.dalvezo.crackle.widget.ConnectionLostView
import com.jalvalor.androidtv.R
import app.content.hero.Identifiable
import app.databinding.FragmentAllEpisodesBinding
import app.databinding.ValueCallback
import app.ui.episodes.BaseVmEpisodesFragment
import app.ui.episodes.EpisodeAdapter
import app.ui.episodes.EpisodesObserver
import app.ui.episodes.ListItem
import app.ui.episodes.SeasonAdapter
import app.ui.episodes.setUpViewModelObserversCoroutine
import app.tracking.Page
import tracking.SelectionEvent
import app.tracking.TrayType

/**
 * Lists the episodes of a show, grouped by season.
 */
class AllEpisodesFragment : BaseVmEpisodesFragment<FragmentAllEpisodesBinding, ShowDetailsVm>() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    private val trackingContext = SimpleTrackingContext(Page.ALL_EPISODES, TrayType.GRID)

    /**
     * Lazy because findNavController only works once the fragment is attached to a navigation
     * host; getBackStackEntry throws if the TV shows graph is not on the back stack.
     */
    private val navGraphLazy = lazy { findNavController().getBackStackEntry(R.id.navigationTvShows) }

    // The view model is scoped to the TV shows navigation graph
    private val viewModelLazy = createViewModelLazy(
        ShowDetailsVm::class,
        { navGraphLazy.value.viewModelStore },
        factoryProducer = { HiltViewModelFactory(requireActivity(), navGraphLazy.value) }
    )

    override val source: TrayType get() = trackingContext.source
    override val screen: Page get() = trackingContext.screen
    /**
     * Counts as on screen only while a view binding exists.
     */
    override fun isOnScreen() = binding != null
    override fun getLayoutRes() = R.layout.fragment_all_episodes
    val createViewModel: ShowDetailsVm get() = viewModelLazy.value
    override fun createViewModel() = createViewModel
    fun getViewModel() = createViewModel

    /**
     * Tracks the season title and index before selecting it, and passes false, where the automatic
     * first-season selection in onViewReady passes true.
     */
    private val itemClickListener = ValueCallback<ListItem.SeasonItem> { value ->
        analyticsService.trackScreenAction(SelectionEvent(value.item.title, value.index))
        createViewModel.seasonSelected(value, false)
    }

    @JvmField val connectionLostListener = object: ConnectionLostView.Listener {
        // Leaves this screen first, then reloads through the graph-scoped view model, which
        // survives that navigation.
        override fun onRetry() {
            onBack()
            createViewModel.loadData()
        }

        override fun onBack() {
            findNavController().navigateUp()
        }
    }

    override fun getItemSource(trayIndex: Int): String? = createViewModel.rowName

    override fun onViewReady() {
        super.onViewReady()

        binding!!.showDetailsVm = createViewModel
        binding!!.seasonList.adapter = SeasonAdapter(itemClickListener)
        binding!!.episodeList.adapter = EpisodeAdapter(this, false)
        createViewModel.episodes.observe(viewLifecycleOwner, EpisodesObserver(this, 0))

        // Tied to the fragment's lifecycle rather than the view's, the coroutine runs only while
        // the fragment is at least started and is suspended otherwise.
        lifecycleScope.launchWhenStarted { setUpViewModelObserversCoroutine(this@AllEpisodesFragment) }

        createViewModel.episodes.observe(viewLifecycleOwner, EpisodesObserver(this, 1))

        // Selects the first entry only if seasons already hold a value; nothing is selected when
        // it is null or empty.
        createViewModel.seasons.value?.firstOrNull()?.let {
            createViewModel.seasonSelected(it, true)
        }
    }


    override fun onItemSelected(itemCol: Int, itemRow: Int, value: Identifiable?) {
        // Set before calling super so the base handling already sees the flag.
        createViewModel.isItemSelected = true
        super.onItemSelected(itemCol, itemRow, value)
    }

    // Moves focus from the episode list back to the selected season, or to the season list itself
    override fun handleBack(): Boolean {
        // Without a view, or when focus is outside the episode list, it returns false and moves no
        // focus.
        if (binding == null) return false

        if (!binding!!.episodeList.hasFocus()) {
            return false
        }

        val recyclerView = binding!!.seasonList

        // Only attached children are checked, so if the selected season has scrolled out of view,
        // focus falls back to the list itself.
        for (child in recyclerView.children) {
            if (child.isSelected) {
                child.requestFocus()
                return true
            }
        }

        recyclerView.requestFocus()
        return true
    }
}
