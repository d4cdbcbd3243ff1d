/*
 * Runs a TV search screen backed by SearchVm, with an on-screen keyboard that types into a query
 * view, a suggestion list and a results grid. onViewReady attaches the adapters, three LiveData
 * observers, grid key interception and keyboard focus handling, and onDestroyView detaches them
 * again. Clicking a suggestion marks it selected, writes its title to the query and resets the
 * remembered grid index, which onItemSelected otherwise keeps current. Back presses, and left
 * presses from the grid, move focus step by step from the grid to the suggestions and then the
 * keyboard, consuming the key until the keyboard's top-left key is reached.
 */
package app.ui.base4

import analytics.context.SimpleTrackingContext
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import app.common.AppUtils.dpToPx
import app.common.AppUtils.isBackKey
import app.common.AppUtils.isDpadLeftKey
import app.common.asMutable
import app.common.ViewUtils
import app.content.hero.Identifiable
import app.databinding.SearchBinding
import app.databinding.ValueCallback
import app.details.FocusChangeHandler
import app.fragment.error.EventRunnable
import app.tracking.Page
import app.tracking.SearchEvent
import app.tracking.SectionName
import app.tracking.TrayType
import app.ui.animation.isLastRowFull
import app.ui.animation.resetSelection
import app.ui.animation.setupGridSpans
import com.dalvezo.crackle.ui.search.SearchVm
import com.dalvezo.domain.model.BackgroundImage
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.essentials.widget.TVRecyclerView
import com.jalvalor.androidtv.R
import ui.filter.MovieListAdapter

class SearchFragment : BaseHiltFragment<SearchBinding, SearchVm>() {
    /**
     * Fixed tracking context that the screen and source overrides below read from.
     */
    private val trackingContext = SimpleTrackingContext(screen = Page.SEARCH, source = TrayType.GRID)

    private val viewModel by viewModels<SearchVm>()

    /**
     * Lazy, so itemClickListener and gridFocusListener, declared further down, are already set
     * when onViewReady first reads the adapter.
     */
    private val menuAdapter: SuggestionAdapter by lazy {
        SuggestionAdapter(
            itemClickListener,
            gridFocusListener,
        )
    }

    val gridAdapter: MovieListAdapter by lazy {
        MovieListAdapter(this, usePopularLayout = false)
    }

    /**
     * Sees grid key events before default handling. Back resets the grid selection but does not
     * consume the key. Left on ACTION_DOWN, when isLastRowFull holds for span 8, sends focus to
     * the first suggestion and consumes the key.
     */
    private val interceptListener = object : TVRecyclerView.KeyInterceptor {
        override fun intercept(event: KeyEvent): Boolean {
            if (event.isBackKey()) {
                this@SearchFragment.binding!!.resultsGrid.resetSelection()
            }
            if (event.isDpadLeftKey()) {
                if (binding!!.resultsGrid.isLastRowFull(spanCount = 8) && event.action == KeyEvent.ACTION_DOWN) {
                    binding!!.suggestionsList.setSelectedPosition(DEFAULT_POSITION)
                    binding!!.suggestionsList.scrollToPosition(DEFAULT_POSITION)
                    binding!!.suggestionsList.requestFocus()
                    return true
                }
            }
            return false
        }
    }

    private val itemClickListener: ValueCallback<SelectableItem> =
        object : ValueCallback<SelectableItem> {
            override fun accept(item: SelectableItem) {
                val viewModel = createViewModel()
                val list = viewModel.suggestionsLiveData.value

                // Selection is matched by title. Clicking "B" in [A, B] gives [A unselected, B
                // selected], and every entry sharing the clicked title becomes selected. A null
                // list stays null.
                val updated = list?.map { SelectableItem(it.title, it.title == item.title) }

                viewModel.suggestionsLiveData.asMutable().value = updated
                viewModel.queryLiveData.value = item.title

                // reset the remembered grid position
                createViewModel().selectedIndex = 0
            }
        }

    private val menuFocusListener = FocusChangeHandler(this)

    /**
     * Passed to SuggestionAdapter as its focus listener, even though the name refers to the grid.
     */
    private val gridFocusListener = EmptyFocusListener.INSTANCE

    companion object {

        const val DEFAULT_POSITION = 0
    }

    /**
     * Remembers the column before the base handling runs. The suggestion click listener sets it
     * back to 0 when the query changes.
     */
    override fun onItemSelected(rowIndex: Int, colIndex: Int, item: Identifiable?) {
        createViewModel().selectedIndex = colIndex
        super.onItemSelected(rowIndex, colIndex, item)
    }

    override fun onViewReady() {
        super.onViewReady()

        ViewUtils.resetRecyclerAnimations(binding!!.suggestionsList)
        ViewUtils.resetRecyclerAnimations(binding!!.resultsGrid)

        // With no item animator, the grid shows result changes without animation.
        binding!!.resultsGrid.itemAnimator = null
        binding!!.resultsGrid.adapter = gridAdapter
        binding!!.resultsGrid.setupGridSpans(4) { position -> gridAdapter.itemAt(position) }

        binding!!.suggestionsList.adapter = menuAdapter

        viewModel.stateLiveData.observe(viewLifecycleOwner, SearchObserver(this, 0))
        viewModel.moviesLiveData.observe(viewLifecycleOwner, SearchObserver(this, 1))
        viewModel.suggestionsLiveData.observe(viewLifecycleOwner, SearchObserver(this, 2))

        observeActivityEvent(FragmentActivityEventHandler(this))

        val arguments = arguments
        if (arguments != null) {
            // A search-initiate event is tracked only when a "search_page" Page argument was passed.
            val page = arguments.getParcelable<Page>("search_page")
            if (page != null) {
                analyticsService.trackSearchEvent(
                    SearchEvent.SearchInitiateEvent(
                        sessionId = viewModel.sessionId,
                        screen = page,
                        source = SectionName.CustomSection(page.title)
                    )
                )
            }
        }
        // With no results yet, the keyboard takes focus and selects its top-left key. When results
        // already exist, focus is left unchanged.
        val list = viewModel.moviesLiveData.value ?: emptyList()
        if (list.isEmpty()) {
            binding!!.keyboard.requestFocus()
            binding!!.keyboard.keyAt(x = 0f, y = 0f)
            binding!!.keyboard.invalidate()
        }

        binding!!.resultsGrid.setOnInterceptListener(interceptListener)
        binding!!.keyboard.onFocusChangeListener = menuFocusListener

        // The keyboard types through the query view's InputConnection. If that call returns null,
        // the keyboard keeps the connection it already had.
        val connection = binding!!.queryView.onCreateInputConnection(EditorInfo())
        if (connection != null) {
            binding!!.keyboard.inputConnection = connection
        }

        // Gap between grid cells: 8 dp, converted to pixels through the application context.
        binding!!.resultsGrid.addItemDecoration(
            GridItemSpacing(
                requireContext().applicationContext.dpToPx(
                    8
                )
            )
        )
    }

    override fun createViewModel(): SearchVm {
        return viewModel
    }

    override val source: TrayType
        get() = trackingContext.source

    override val screen: Page
        get() = trackingContext.screen

    // Moves focus back from the grid to the menus and keyboard; returns true when the key was consumed.
    override fun handleBack(): Boolean {
        // Checked first because binding!! throws when binding is null.
        if (binding == null) {
            return false
        }
        // Checks run from the deepest focus level outward (grid, then suggestions, then keyboard),
        // and each handled step returns true.
        if (binding!!.resultsGrid.hasFocus()) {
            if (binding!!.suggestionsList.visibility == View.VISIBLE) {
                binding!!.suggestionsList.requestFocus()
            } else {
                binding!!.keyboard.requestFocus()
            }
        } else if (binding!!.suggestionsList.hasFocus()) {
            // The first back inside the suggestions returns to item 0. Only a back from item 0
            // moves focus to the keyboard.
            if (binding!!.suggestionsList.selectedPosition != DEFAULT_POSITION) {
                binding!!.suggestionsList.setSelectedPosition(DEFAULT_POSITION)
                binding!!.suggestionsList.scrollToPosition(DEFAULT_POSITION)
            } else {
                binding!!.keyboard.requestFocus()
            }
        } else if (binding!!.keyboard.hasFocus()) {
            // A back on any key other than (0, 0) first moves the selection there. Only a back
            // already at (0, 0) goes unconsumed, so the caller can handle it.
            val focusedSpan = binding!!.keyboard.focusedSpan
            if (focusedSpan.x != 0 || focusedSpan.y != 0) {
                binding!!.keyboard.keyAt(0f, 0f)
                binding!!.keyboard.invalidate()
            } else {
                return false
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Counts as on screen only while a binding is held.
     */
    override fun isOnScreen(): Boolean {
        return binding != null
    }

    override fun onDestroyView() {
        // Adapters and the keyboard focus listener are cleared before unbind, so the views stop
        // referencing this fragment's adapter and listener objects.
        binding!!.suggestionsList.adapter = null
        binding!!.resultsGrid.adapter = null
        binding!!.keyboard.onFocusChangeListener = null
        binding?.unbind()
        super.onDestroyView()
    }

    override fun onFocusChange(
        view: View?,
        hasFocus: Boolean,
        rowIndex: Int,
        colIndex: Int,
        item: Identifiable?
    ) {
        super.onFocusChange(view, hasFocus, rowIndex, colIndex, item)
        // Only a focused PlaylistItem triggers the scroll post, the adapter scroll to its row and
        // the background update. A missing 16x9 thumbnail passes null to showBackground.
        if (hasFocus && item is PlaylistItem) {
            binding!!.scrollView.post(EventRunnable(binding!!.scrollView, this))
            gridAdapter.scrollToIndex(rowIndex)
            showBackground(item.assets.getImage16x9Thumbnail()?.let { BackgroundImage(it) })
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_search
}
