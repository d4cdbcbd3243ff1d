/*
 * Shows a paged sponsored collection in one RecyclerView backed by SponsoredCollectionVm. The view
 * model's store, creation extras and factory all come from one lazily resolved owner. bindViews
 * attaches a lazily built adapter, a scroll callback for paging and an intercept listener. It then
 * calls loadContent and hands four view model state streams to CollectionStateHandler instances
 * indexed 0 to 3. onResume restores focus to the last focused item, and onDestroyView detaches the
 * adapter.
 */
package com.dalvezo.crackle.ui.sponsoredCollection

import adapters.CollectionAdapterProducer

import collection.CollectionAdapter
import collection.CollectionStateHandler
import collection.FocusManager
import collection.PagedCollectionFragment

import androidx.fragment.app.createViewModelLazy
import com.jalvalor.androidtv.R

import databinding.FragmentSponsoredCollectionBinding

import events.ItemEvents

import handlers.ClickHandler

import listeners.InterceptListener

import observers.FunctionObserver

import owners.FragmentOwnerProducer

import paging.PageCallback

import screens.ScreenType

import scrolling.ScrollSupport

import stores.StoreOwnerProducer

import support.LazySupport

import tabs.TabConfig

import viewmodels.CreationExtrasProducer
import viewmodels.ViewModelFactoryProducer
import viewmodels.ViewModelStoreProducer

class SponsoredCollectionFragment : PagedCollectionFragment<FragmentSponsoredCollectionBinding, SponsoredCollectionVm>() {

    companion object {

        const val defaultIndex = 0
    }

    val tabConfig = TabConfig(ScreenType.SPONSORED, 3)

    val viewModelLazy = run {
        val ownerProducer = FragmentOwnerProducer(15, this)
        // Resolved once and reused by all three producers below, so the store, extras and factory
        // belong to the same owner.
        val owner = LazySupport.lazyWithMode(3, StoreOwnerProducer(ownerProducer, 19))
        createViewModelLazy(
            SponsoredCollectionVm::class,
            ViewModelStoreProducer(owner, 18),
            CreationExtrasProducer(owner, 18),
            ViewModelFactoryProducer(this, owner, 18)
        )
    }

    /**
     * Held by the fragment rather than the view, so the same adapter survives view recreation;
     * that is why onDestroyView detaches it from the RecyclerView.
     */
    val dataAdapterLazy = LazySupport.lazy(CollectionAdapterProducer(this, 14))

    val focusManager = FocusManager(this)
    val clickHandler = ClickHandler(this, 3)

    override fun loadPage(pageNumber: Int, pageIndex: Int, callback: PageCallback, tag: String) {
        // The event is reported before the base class loads, for every page request.
        ItemEvents.report(9, callback)
        super.loadPage(pageNumber, pageIndex, callback, tag)
    }

    override fun onDestroyView() {
        // Clear the memory reference.
        binding?.rv?.setAdapter(null)
        super.onDestroyView()
    }

    /**
     * Always reports focus as handled without moving it.
     */
    override fun requestInitialFocus() = true

    override fun onResume() {
        super.onResume()
        val dataAdapter = dataAdapterLazy.value as CollectionAdapter

        // Marks the last focused position for restoring, then also requests focus directly; if
        // that view is not laid out, the safe-call chain does nothing and only the restore flags
        // remain.
        dataAdapter.restorePosition = dataAdapter.focusedPosition
        dataAdapter.restoreFocus = true
        dataAdapter.recyclerView?.layoutManager?.findViewByPosition(dataAdapter.focusedPosition)?.requestFocus()
    }

    override fun getLayoutRes() = R.layout.fragment_sponsored_collection

    override fun isBindingReady() = binding != null

    override fun bindViews() {
        super.bindViews()

        binding!!.rv.setItemAnimator(null)
        val dataAdapter = dataAdapterLazy.value as CollectionAdapter
        binding!!.rv.setAdapter(dataAdapter)

        /* Pagination */
        ScrollSupport.addScrollCallback(binding!!.rv, 6, CollectionStateHandler(this, 4))

        val interceptListener = InterceptListener(this, 2)
        binding!!.rv.setOnInterceptListener(interceptListener)

        // Runs on every bindViews call, so each view recreation starts a load before the handlers
        // below are attached.
        viewModel.loadContent()
        // Each stream is passed the view lifecycle owner and its own handler index, from 0 for
        // collection state to 3 for errors.
        viewModel.collectionState.e(viewLifecycleOwner, FunctionObserver(24, CollectionStateHandler(this, 0)))
        viewModel.headerState.e(viewLifecycleOwner, FunctionObserver(24, CollectionStateHandler(this, 1)))
        viewModel.itemsState.e(viewLifecycleOwner, FunctionObserver(24, CollectionStateHandler(this, 2)))
        viewModel.errorState.e(viewLifecycleOwner, FunctionObserver(24, CollectionStateHandler(this, 3)))
    }

    override val viewModel: SponsoredCollectionVm
        get() = viewModelLazy.value as SponsoredCollectionVm

    override fun getScreenType(): ScreenType = tabConfig.screenType

    override fun getTabIndex(): Int = tabConfig.tabIndex

}
