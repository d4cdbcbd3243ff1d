/*
 * Base for a genre-filtered grid screen: a vertical genre list on one side and a five-column grid
 * of playlist items fed by the subclass's view model. onViewReady wires both adapters to the view
 * model's LiveData, adds the key and paging listeners and hooks up the sort controls. Choosing a
 * genre or changing the sort scrolls the grid back to the top. Back and D-pad left move focus from
 * the grid or title back to the selected genre. Focusing a playlist item scrolls to it and swaps
 * the screen background.
 */
package app.ui.listeners

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils.dpToPx
import app.common.AppUtils.isBackKey
import app.common.AppUtils.isDpadLeftKey
import app.common.ViewUtils
import app.content.hero.Identifiable
import app.databinding.ListScreenBinding
import app.databinding.ValueCallback
import app.tv.ui.EdgePaddingScrollListener
import app.ui.activity.FragmentViewModelFactories
import com.dalvezo.essentials.widget.TVRecyclerView
import app.ui.animation.isLastRowFull
import app.ui.animation.resetSelection
import app.ui.animation.setupGridSpans
import com.dalvezo.crackle.ui.authentication.WelcomeFragment
import com.dalvezo.crackle.ui.movies.SortDialogVm
import com.dalvezo.domain.model.BackgroundImage
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R
import kotlinx.coroutines.launch
import ui.filter.GenreAdapter
import ui.filter.GenreItem
import ui.filter.MovieListAdapter

abstract class BaseScreenPlayFragment<Vm : BaseScreenplayVm> : BaseContentFragment<ListScreenBinding, Vm>() {

  /**
   * The scroll runs in a coroutine on the view model's scope after the genre has been selected,
   * not inline.
   */
  private val itemClickListener = ValueCallback<GenreItem> { item ->
    viewModel.genreSelected(item)
    viewModel.viewModelScope.launch {
      gridAdapter.scrollToIndex(0)
    }
  }

  abstract val viewModel: Vm

  private val sortDialogVm by viewModels<SortDialogVm>()

  // search: no Hilt base makes the grids, so they and their sort dialog take their view models
  // from the activity's factory.
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = FragmentViewModelFactories.requireViewModelFactory(this, "defaultViewModelProviderFactory")

  override fun createViewModel(): Vm = viewModel

  /**
   * Lazy holders keep the adapters for the fragment's lifetime, not just the view's.
   * PREVENT_WHEN_EMPTY delays restoring scroll state until the grid has items.
   */
  private val gridAdapterHolder = lazy {
    MovieListAdapter(this@BaseScreenPlayFragment, false).apply {
      stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }
  }

  val gridAdapter: MovieListAdapter by gridAdapterHolder

  private val listAdapterHolder = lazy { GenreAdapter(itemClickListener) }

  /**
   * The adapters and listeners must be attached here, after the binding exists.
   */
  override fun onViewReady() {
    // No Hilt base injects these grids: they report clicks to the activity's tracker.
    analyticsService = activityVm.analyticsService
    binding!!.setViewModel(viewModel)
    ViewUtils.resetRecyclerAnimations(binding!!.recyclerView)
    binding!!.setTitle(title)
    binding!!.recyclerView.setItemAnimator(null)
    binding!!.recyclerView.adapter = gridAdapter
    // Each grid row has five spans, and the lambda lets span sizing look up the item at a
    // position.
    binding!!.recyclerView.setupGridSpans(spanCount = 5) {
      gridAdapter.itemAt(it)
    }
    // The holder is kept so that the observer below also reads the same lazy GenreAdapter.
    val verticalListHolder = listAdapterHolder
    binding!!.verticalRv.adapter = verticalListHolder.value
    // Every sort change, including the first value delivered on observe, scrolls the grid to the
    // top.
    viewModel.sortOption.observe(viewLifecycleOwner) {
      gridAdapter.scrollToIndex(0)
    }
    viewModel.items.observe(viewLifecycleOwner) { items ->
      gridAdapter.submitList(items)
    }
    viewModel.genres.observe(viewLifecycleOwner) { filters ->
      verticalListHolder.value.submitList(filters)
    }
    // Back only resets the grid selection and still returns false, so the key keeps propagating.
    // D-pad left is consumed, and focus jumps to the genre list, only on ACTION_DOWN when
    // isLastRowFull(20) holds.
    binding!!.recyclerView.setOnInterceptListener(object : TVRecyclerView.KeyInterceptor {
      override fun intercept(keyEvent: KeyEvent): Boolean {
      if (keyEvent.isBackKey()) {
        binding!!.recyclerView.resetSelection()
      }
      if (keyEvent.isDpadLeftKey()) {
        if (binding!!.recyclerView.isLastRowFull(20) && keyEvent.action == KeyEvent.ACTION_DOWN) {
          scrollToSelected()
          return true
        }
      }
      return false
    }})
    // 16dp top padding; the bottom padding applies only once every page has been fetched.
    binding!!.recyclerView.addOnScrollListener(object : EdgePaddingScrollListener(
      topPadding = requireContext().applicationContext.dpToPx(16)
    ) {
      override fun isBottomPaddingEnabled(): Boolean
        = viewModel.allPagesFetched

      override fun isLoading(): Boolean
        = viewModel.loadingVisible.value ?: false

      // Skips the request while a load is already showing, so repeated scroll events do not start
      // overlapping loads.
      override fun loadMore() {
        if (viewModel.loadingVisible.value ?: false) return
        viewModel.loadMovies()
      }

      override fun centerContent(view: RecyclerView) {
        super.centerContent(view)
        // Safe calls on binding make a late callback a no-op once the view is gone.
        binding?.layout?.visibility = View.GONE
      }

      override fun applyTopPadding(view: RecyclerView) {
        super.applyTopPadding(view)
        binding?.layout?.let { ViewUtils.setViewVisible(it) }
      }
    })
    observeActivityEvent {
      viewModel.startOver()
    }
    // search: the sort button shows the grid's sort order and opens the sort dialog, whose choice
    // (its view model is this fragment's) sorts the grid.
    binding!!.titleView.setOnClickListener(ClickHandler(this))
    viewModel.sortOption.observe(viewLifecycleOwner, ObserverHandler(this, 0))
    sortDialogVm.sortOrder.observe(viewLifecycleOwner, ObserverHandler(this, 2))
  }

  /**
   * When no genre is selected, indexOfFirst gives -1, so there is no scroll, but the genre list
   * still takes focus.
   */
  fun scrollToSelected() {
    val allGenres = listAdapterHolder.value.currentList
    val selectedPosition = allGenres.indexOfFirst { item: GenreItem -> item.selected }
    binding?.apply {
      if (selectedPosition != -1) {
        verticalRv.smoothScrollToPosition(selectedPosition)
      }
      verticalRv.requestFocus()
    }
  }

  // Moves focus back towards the genre list; returns true when the key was handled here.
  override fun handleBack(): Boolean {
    // From the title, focus goes to the grid if it is visible, otherwise to the genre list. From
    // the grid, focus goes to the genre list. Both cases consume the key.
    binding?.apply {
      if (titleView.hasFocus()) {
        if (recyclerView.visibility == View.VISIBLE) recyclerView.requestFocus() else scrollToSelected()
        return true
      }
      if (recyclerView.hasFocus() || recyclerView.isFocused) {
        scrollToSelected()
        return true
      }
    }
    // When neither view holds focus, the key is reported as handled only if this instance is a
    // WelcomeFragment.
    return this is WelcomeFragment
  }

  override fun isOnScreen(): Boolean {
    return binding != null
  }

  override fun getLayoutRes(): Int = R.layout.fragment_genre_media_content

  abstract val title: String

  /**
   * The adapters are held by the fragment, so detaching them stops the destroyed RecyclerViews
   * staying referenced after the view goes away.
   */
  override fun onDestroyView() {
    binding!!.recyclerView.adapter = null
    binding!!.verticalRv.adapter = null
    super.onDestroyView()
  }

  /**
   * Super first stores the focus data for tracking. Only playlist items that gain focus scroll the
   * grid and change the background, and a missing 16:9 thumbnail passes null to showBackground.
   */
  override fun onFocusChange(view: View?, hasFocus: Boolean, index: Int, trayIndex: Int, item: Identifiable?) {
    super.onFocusChange(view, hasFocus, index, trayIndex, item)
    when (item) {
      is PlaylistItem -> {
        if (hasFocus) {
          gridAdapter.scrollToIndex(index)
          showBackground(item.assets.getImage16x9Thumbnail()?.let { BackgroundImage(it) })
        }
      }

      else            -> Unit
    }
  }

  companion object {
    const val initialPosition: Int = 0
  }
}
