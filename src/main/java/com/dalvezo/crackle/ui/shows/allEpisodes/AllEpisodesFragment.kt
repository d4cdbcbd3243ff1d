/*
 * Shows a show's seasons and episodes in two RecyclerViews, driven by a ShowDetailsVm scoped to
 * the navigationTvShows back-stack entry rather than to this fragment. bindViews attaches the view
 * model to the binding, installs both adapters, and puts two observers on episodesState with a
 * coroutine collector launched between them. If seasons are already loaded at that point, it
 * selects the first one. Paging ignores the requested page number in favour of the view model's
 * current page.
 */
package com.dalvezo.crackle.ui.shows.allEpisodes

import androidx.lifecycle.c0_2

import collections.ListSupport

import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm
import androidx.fragment.app.createViewModelLazy
import com.jalvalor.androidtv.R

import databinding.FragmentAllEpisodesBinding
import databinding.FragmentAllEpisodesBindingImpl

import handlers.ClickHandler

import listeners.ItemEventListener

import observers.FunctionObserver

import pagelist.AllEpisodesCollectBlock
import pagelist.AllEpisodesStateHandler
import pagelist.EpisodesAdapter
import pagelist.PageListFragment
import pagelist.SeasonItem
import pagelist.SeasonsAdapter

import paging.PageCallback

import scopes.LifecycleScopeSupport

import screens.ScreenType

import support.CoroutineSupport
import support.LazySupport

import tabs.TabConfig

import viewmodels.NavBackStackEntryProducer
import viewmodels.NavFactoryProducer
import viewmodels.NavStoreProducer

import views.ViewGroupSupport

class AllEpisodesFragment :
    PageListFragment<FragmentAllEpisodesBinding, ShowDetailsVm>() {

    companion object {

        const val defaultIndex = 0

    }

    /**
     * Supplies the values returned by getScreenType and getTabIndex, with tab index 1 on the
     * ALL_EPISODES screen.
     */
    val tabConfig = TabConfig(ScreenType.ALL_EPISODES, 1)

    /**
     * Store and factory both come from the lazily resolved back-stack entry for
     * R.id.navigationTvShows, so the view model is shared with that entry and outlives this
     * fragment's own lifetime.
     */
    val viewModelLazy = run {
        val backStackEntry = LazySupport.lazy(NavBackStackEntryProducer(this, R.id.navigationTvShows, 6))
        createViewModelLazy(
            ShowDetailsVm::class,
            NavStoreProducer(backStackEntry, 6),
            factoryProducer = NavFactoryProducer(this, backStackEntry, 6)
        )
    }

    val episodeFocusHelper = ItemEventListener(3, this)
    val clickHandler = ClickHandler(this, 1)

    /**
     * Every position gets the same title from the view model.
     */
    override fun getPageTitle(position: Int): String = viewModel.title

    override fun loadPage(pageNumber: Int, pageIndex: Int, callback: PageCallback, tag: String) {
        // Flags the request on the view model before delegating, so the flag is set even when the
        // base class does no load.
        viewModel.pageRequested = true
        // The pageNumber argument is ignored: with currentPage at 3 a request for page 5 loads
        // page 3, and a null currentPage loads page 1.
        val number = viewModel.currentPage.d() as Int?
        super.loadPage(number ?: 1, pageIndex, callback, tag)
    }

    override fun getLayoutRes() = R.layout.fragment_all_episodes

    override fun isBindingReady() = binding != null

    /**
     * Moves focus from the seasons list to the selected episode, or to the episode list itself.
     */
    override fun requestInitialFocus(): Boolean {
        // Before the binding exists, focus is left unchanged and false tells the caller nothing
        // moved.
        binding ?: return false
        // Only moves focus when it is currently inside the seasons list.
        if (!binding!!.seasonsRv.hasFocus()) return false
        val vRv = binding!!.episodesRv

        // The first selected episode view wins; if none is selected, the loop finds nothing and
        // the list itself takes focus below.
        for (view in ViewGroupSupport.children(vRv)) {
            if (view.isSelected) {
                view.requestFocus()
                return true
            }
        }
        vRv.requestFocus()
        return true
    }

    override fun bindViews() {
        super.bindViews()
        val vm = viewModel
        val bindingImpl = binding!! as FragmentAllEpisodesBindingImpl
        // Binds the view model and schedules a rebind.
        bindingImpl.mVm = vm
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 0x40L
        }
        bindingImpl.C(9)
        bindingImpl.Y()

        // The episodes adapter reports item events to episodeFocusHelper, while the seasons
        // adapter calls back into this fragment.
        val childAdapter = EpisodesAdapter(episodeFocusHelper)
        binding!!.episodesRv.setAdapter(childAdapter)

        val seasonsAdapter = SeasonsAdapter(this)
        binding!!.seasonsRv.setAdapter(seasonsAdapter)

        // This observer and the one below watch the same episodesState, each with its own handler
        // variant, so every value reaches both.
        viewModel.episodesState.observe(viewLifecycleOwner, FunctionObserver(21, AllEpisodesStateHandler(this, 0)))

        val scope = LifecycleScopeSupport.lifecycleScope(this)
        CoroutineSupport.launch(scope, null, 0, c0_2(scope, AllEpisodesCollectBlock(this, null), null), 3)

        viewModel.episodesState.observe(viewLifecycleOwner, FunctionObserver(21, AllEpisodesStateHandler(this, 1)))

        // A null or empty seasons list selects nothing here, leaving selection to later updates.
        val seasons = viewModel.seasons.value as List<*>?
        if (seasons != null) {
            val first = ListSupport.firstOrNull(seasons) as SeasonItem?
            if (first != null) {
                viewModel.selectSeason(first, true, 1)
            }
        }
    }

    override val viewModel: ShowDetailsVm
        get() = viewModelLazy.value as ShowDetailsVm

    override fun getScreenType(): ScreenType = tabConfig.screenType

    override fun getTabIndex(): Int = tabConfig.tabIndex
}
