/*
 * Binds the search screen to a SearchVm. Its query, suggestions, loading flag, movie results and
 * search state drive the query view, the suggestion list, the results grid, the error and limit
 * texts, the clear button and a progress bar. Text typed into queryView flows back into
 * queryLiveData through an inverse listener, and the clear button empties the query.
 * executeBindings reads the flagged values, adds derived bits 0x80 to 0x400 for choices that
 * depend on those values, then writes views by mask. The input bits are 0x1 query, 0x2
 * suggestions, 0x4 loading, 0x8 movies, 0x10 state, 0x20 new view model and 0x40 full bind.
 */
package app.databinding

import android.text.TextWatcher
import android.util.SparseIntArray
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.binding.setVisibleOrGone
import app.content.hero.Identifiable
import app.ui.base4.SelectableItem
import app.ui.base4.SuggestionAdapter
import app.ui.listener.IndexedClickListener
import bindings.MovieAdapter
import com.dalvezo.crackle.ui.search.SearchState
import com.dalvezo.crackle.ui.search.SearchVm
import com.dalvezo.essentials.widget.SearchQueryView
import com.dalvezo.essentials.widget.TVRecyclerView
import com.dalvezo.essentials.widget.TvVerticalRv
import com.dalvezo.widgets.KeyboardView
import com.jalvalor.androidtv.R

/**
 * The superclass receives fifteen typed views and 5 observable slots. This class also acts as the
 * item click callback for the clear button.
 */
class FragmentSearchBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<out Any?>) :
    SearchBinding(component, view, 5,
            bindings[10] as Guideline,
            bindings[11] as Guideline,
            bindings[16] as KeyboardView,
            bindings[15] as LinearLayout,
            bindings[14] as HorizontalScrollView,
            bindings[9] as Guideline,
            bindings[2] as TvVerticalRv,
            bindings[3] as AppCompatTextView,
            bindings[4] as AppCompatTextView,
            bindings[6] as TVRecyclerView,
            bindings[1] as SearchQueryView,
            bindings[5] as AppCompatTextView,
            bindings[13] as ConstraintLayout,
            bindings[8] as Guideline,
            bindings[12] as Guideline
    ), IndexedClickListener.ItemClickCallback {

    // The views are mapped once and handed to the primary constructor.
    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 17, null, indexById))

    // Inverse Binding Event Handlers
    var queryInverseListener: InverseBindingListener? = object : InverseBindingListener {
        // Runs on each change to queryView's text and copies the text into queryLiveData. With no
        // view model, nothing is written.
        override
        fun onChange() {
            val queryViewText = queryView.text.toString()

            val vm = searchVm
            if (vm != null) {

                val vmQueryLiveData = vm.queryLiveData

                if (vmQueryLiveData != null) {
                    vmQueryLiveData.value = queryViewText

                }
            }
        }
    }
    var dirtyFlags: Long = -1

    /**
     * Slot 7 holds the progress bar, which is not passed to the superclass.
     */
    val loadingBar: ProgressBar
    val clearClickListener: android.view.View.OnClickListener

    init {
        (bindings[0] as ConstraintLayout).tag = null
        this.loadingBar = bindings[7] as ProgressBar
        this.loadingBar.tag = null
        this.suggestionsList.tag = null
        this.queryLimitText.tag = null
        this.errorText.tag = null
        this.resultsGrid.tag = null
        this.queryView.tag = null
        this.clearButton.tag = null
        view.setTag(R.id.dataBinding, this)
        // The listener carries source id 1, and onItemClick does not read the id.
        this.clearClickListener = IndexedClickListener(this, 1)
        // Bit 0x40 is in every mask in executeBindings, including the one that attaches the text
        // watcher and the click listener.
        synchronized(this) {
            this.dirtyFlags = 0x40L
        }
        this.requestRebind()
    }

    companion object {
        @JvmField
        val indexById = SparseIntArray()

        /**
         * Views without binding expressions are placed by id into slots 8 to 16 of the mapped
         * array.
         */
        init {
            indexById.put(R.id.top_guideline, 8)
            indexById.put(R.id.menu_guideline, 9)
            indexById.put(R.id.guideline_bottom, 10)
            indexById.put(R.id.guideline_end, 11)
            indexById.put(R.id.vertical_guideline_start, 12)
            indexById.put(R.id.titleLayout, 13)
            indexById.put(R.id.mainScrollView, 14)
            indexById.put(R.id.linearLayout, 15)
            indexById.put(R.id.keyboard, 16)
        }
    }

    // Clicking the clear button empties the query.
    override fun onItemClick(sourceId: Int, view: View) {
        // The empty query reaches the observer in slot 0, which sets bit 0x1, so the next pass
        // writes the empty text into queryView.
        val vm = searchVm
        if (vm != null) {
            vm.queryLiveData.value = ""
        }
    }

    /**
     * Assigning 0x40 is enough, because 0x40 alone selects every block.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x40L
        }
        this.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L)
                return true
        }
        return false
    }

    /**
     * Slot numbers follow updateLiveDataRegistration in executeBindings. For example, slot 4 is
     * stateLiveData and sets 0x10.
     */
    public override fun onFieldChange(localFieldId: Int, candidate: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> this.onChangeSearchVmQueryLiveData(candidate as MutableLiveData<*>?, fieldId)
            1 -> this.onChangeSearchVmSuggestionsLiveData(candidate as LiveData<*>?, fieldId)
            2 -> this.onChangeSearchVmLoadingVisible(candidate as LiveData<*>?, fieldId)
            3 -> this.onChangeSearchVmMoviesLiveData(candidate as LiveData<*>?, fieldId)
            4 -> this.onChangeSearchVmStateLiveData(candidate as MediatorLiveData<*>?, fieldId)
            else -> false
        }
    }

    /**
     * Only fieldId 0 marks a change; the other four handlers follow the same rule.
     */
    private fun onChangeSearchVmQueryLiveData(vmQueryLiveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeSearchVmSuggestionsLiveData(vmSuggestionsLiveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeSearchVmLoadingVisible(vmLoadingVisible: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeSearchVmMoviesLiveData(vmMoviesLiveData: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeSearchVmStateLiveData(vmStateLiveData: MediatorLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Only id 9 is accepted. Bit 0x20 is in every reading mask, so all five LiveData are re-read
     * and re-registered for the new view model.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when {
            9 == variableId -> {
                this.searchVm = variable as SearchVm?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x20L
                }
                notifyPropertyChanged(9)
                requestRebind()
            }
            else -> variableSet = false
        }
        return variableSet
    }

    public override fun executeBindings() {
        var vmQueryLiveData: LiveData<String>? = null
        var vmQueryLiveDataGetValue: String? = null
        var vmSuggestionsLiveData: LiveData<List<SelectableItem>>? = null
        var vmSuggestionsLiveDataGetValue: List<SelectableItem>? = null
        var vmLoadingVisibleValue = false
        var vmMoviesLiveDataGetValue: List<Identifiable>? = null
        var moviesEmpty = false
        var stateActive = false
        var stateQueryLimit = false
        var stateNoResults = false
        // This is a var because derived bits are added to the local copy during the pass.
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val searchVm = this.searchVm
        // Mask 0x7f covers the seven input bits; the derived bits are only added inside this
        // block.
        if ((dirtyFlags and 0x7fL) != 0L) {
            // Mask 0x61 is query 0x1, view model 0x20 and full bind 0x40.
            if ((dirtyFlags and 0x61L) != 0L) {
                vmQueryLiveData = if (searchVm != null) searchVm.queryLiveData else null
                updateLiveDataRegistration(0, vmQueryLiveData)
                if (vmQueryLiveData != null) {
                    vmQueryLiveDataGetValue = vmQueryLiveData.value
                }
            }
            if ((dirtyFlags and 0x62L) != 0L) {
                vmSuggestionsLiveData = if (searchVm != null) searchVm.suggestionsLiveData else null
                updateLiveDataRegistration(1, vmSuggestionsLiveData)
                if (vmSuggestionsLiveData != null) {
                    vmSuggestionsLiveDataGetValue = vmSuggestionsLiveData.value
                }
            }
            if ((dirtyFlags and 0x64L) != 0L) {
                val vmLoadingVisible = if (searchVm != null) searchVm.loadingVisible else null
                updateLiveDataRegistration(2, vmLoadingVisible)
                vmLoadingVisibleValue = ViewDataBinding.safeUnbox(if (vmLoadingVisible != null) vmLoadingVisible.value else null)
            }
            // Mask 0x69 includes the query bit as well as movies, so a new query also picks the
            // error text again.
            if ((dirtyFlags and 0x69L) != 0L) {
                val vmMoviesLiveData = if (searchVm != null) searchVm.moviesLiveData else null
                updateLiveDataRegistration(3, vmMoviesLiveData)
                if (vmMoviesLiveData != null) {
                    vmMoviesLiveDataGetValue = vmMoviesLiveData.value
                }
                // A null list counts as empty.
                moviesEmpty = (vmMoviesLiveDataGetValue?.size ?: 0) == 0
                // 0x400 selects the plain error text, 0x200 the one with recommendations
                if ((dirtyFlags and 0x69L) != 0L) {
                    // Flags of 0x8 with an empty list become 0x408, so the plain message is
                    // formatted further down.
                    if (moviesEmpty) {
                        dirtyFlags = dirtyFlags or 0x400L
                    } else {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                }
            }
            // Mask 0x72 includes suggestions 0x2 because suggestion visibility depends on both the
            // state and the suggestion count.
            if ((dirtyFlags and 0x72L) != 0L) {
                val vmStateLiveData = if (searchVm != null) searchVm.stateLiveData else null
                updateLiveDataRegistration(4, vmStateLiveData)
                val vmStateLiveDataGetValue = if (vmStateLiveData != null) vmStateLiveData.value as SearchState? else null
                stateActive = vmStateLiveDataGetValue == SearchState.ACTIVE
                // 0x100 marks that the suggestions' visibility depends on their count
                if ((dirtyFlags and 0x72L) != 0L) {
                    // When the state is not ACTIVE, the suggestion count is never read and the
                    // list stays hidden.
                    if (stateActive) {
                        dirtyFlags = dirtyFlags or 0x100L
                    } else {
                        dirtyFlags = dirtyFlags or 0x80L
                    }
                }
                // Mask 0x70 leaves out the suggestion bit, so a change to suggestions alone
                // neither recomputes nor writes these three flags.
                if ((dirtyFlags and 0x70L) != 0L) {
                    stateQueryLimit = vmStateLiveDataGetValue == SearchState.QUERY_LIMIT
                    stateNoResults = vmStateLiveDataGetValue == SearchState.NO_RESULTS
                }
            }
        }
        var errorTextWithRecommended: String? = null
        var errorTextNoResults: String? = null
        // The query is read and registered again here because the query block may not have run.
        // For example, flags of 0x8 alone skip it.
        if ((dirtyFlags and 0x600L) != 0L) {
            if (searchVm != null) {
                vmQueryLiveData = searchVm.queryLiveData
            }
            updateLiveDataRegistration(0, vmQueryLiveData)
            if (vmQueryLiveData != null) {
                vmQueryLiveDataGetValue = vmQueryLiveData.value
            }
            if ((dirtyFlags and 0x200L) != 0L) {
                // Both messages are formatted with the current query text, using templates from
                // errorText's resources.
                errorTextWithRecommended = String.format(errorText.resources.getString(R.string.search_error_message_with_recommended), vmQueryLiveDataGetValue)
            }
            if ((dirtyFlags and 0x400L) != 0L) {
                errorTextNoResults = String.format(errorText.resources.getString(R.string.search_error_message), vmQueryLiveDataGetValue)
            }
        }
        var suggestionsHaveItems = false
        // The suggestions are read again here because the suggestion block may not have run, for
        // example when only the state changed.
        if ((dirtyFlags and 0x100L) != 0L) {
            if (searchVm != null) {
                vmSuggestionsLiveData = searchVm.suggestionsLiveData
            }
            updateLiveDataRegistration(1, vmSuggestionsLiveData)
            if (vmSuggestionsLiveData != null) {
                vmSuggestionsLiveDataGetValue = vmSuggestionsLiveData.value
            }
            suggestionsHaveItems = (vmSuggestionsLiveDataGetValue?.size ?: 0) > 0
        }
        var suggestionsVisible = false
        // This is true only in ACTIVE state with at least one suggestion. ACTIVE with 3 items
        // gives true; any other state gives false.
        if ((dirtyFlags and 0x72L) != 0L && stateActive) {
            suggestionsVisible = suggestionsHaveItems
        }
        var errorTextValue: String? = null
        // Only the message whose bit was set was formatted, and this picks exactly that one.
        if ((dirtyFlags and 0x69L) != 0L) {
            errorTextValue = errorTextWithRecommended
            if (moviesEmpty) {
                errorTextValue = errorTextNoResults
            }
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            loadingBar.setVisibleOrGone(vmLoadingVisibleValue)
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            // A null list skips submitList, and the adapter keeps whatever list it had.
            if (vmSuggestionsLiveDataGetValue != null) {
                (suggestionsList.adapter as SuggestionAdapter).submitList(vmSuggestionsLiveDataGetValue)
            }
        }
        if ((dirtyFlags and 0x72L) != 0L) {
            suggestionsList.setVisibleOrGone(suggestionsVisible)
        }
        // The error text and the clear button share the NO_RESULTS flag, and the results grid
        // shows only in ACTIVE state.
        if ((dirtyFlags and 0x70L) != 0L) {
            queryLimitText.setVisibleOrGone(stateQueryLimit)
            errorText.setVisibleOrGone(stateNoResults)
            resultsGrid.setVisibleOrGone(stateActive)
            clearButton.setVisibleOrGone(stateNoResults)
        }
        if ((dirtyFlags and 0x69L) != 0L) {
            TextViewBindingAdapter.setText(errorText, errorTextValue)
        }
        // Mask 0x68 lacks the query bit, so typing alone does not resubmit the results.
        if ((dirtyFlags and 0x68L) != 0L) {
            MovieAdapter.submitMovies(resultsGrid, vmMoviesLiveDataGetValue)
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            // After the inverse listener writes the same text, this call returns early because
            // TextViewBindingAdapter.setText skips text equal to what the view already shows.
            TextViewBindingAdapter.setText(queryView, vmQueryLiveDataGetValue)
        }
        if ((dirtyFlags and 0x40L) != 0L) {
            // Swap the text watcher that feeds typed text back into the view model.
            val inverseListener = queryInverseListener
            val queryTextWatcher = if (inverseListener == null) null else QueryTextWatcher(inverseListener)
            val textWatcherFlag = R.id.textWatcher
            // The previous watcher is kept as a tag on queryView so the next full bind can remove
            // it before adding a new one; otherwise each full bind would stack another watcher.
            val previousTag = this.queryView.getTag(R.id.textWatcher)
            this.queryView.setTag(R.id.textWatcher, queryTextWatcher)
            val previousWatcher = previousTag as TextWatcher?
            if (previousWatcher != null) {
                this.queryView.removeTextChangedListener(previousWatcher)
            }
            if (queryTextWatcher != null) {
                this.queryView.addTextChangedListener(queryTextWatcher)
            }

            // The click listener is created once in init and attached only on a full bind.
            this.clearButton.setOnClickListener(clearClickListener)
        }
    }
}
