/*
 * Binds a show's episode screen to a ShowDetailsVm, whose six LiveData fields drive the title, the
 * season-count text, the season and episode lists, the genre badges and a loading bar. A LiveData
 * change or a new view model ORs a bit into dirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the lock, reads only the flagged values, re-registers their
 * observers and writes them into the views. The init block marks a full bind, so the first pass
 * fills every view.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.setVisibleOrGone
import app.ui.episodes.EpisodeAdapter
import app.ui.episodes.ListItem
import app.ui.episodes.SeasonAdapter
import bindings.detailsContainerBindingAdapter
import com.dalvezo.crackle.ui.shows.details.ShowDetailsVm
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.essentials.widget.FocusableConstraintLayout
import com.dalvezo.essentials.widget.TvVerticalRv
import com.jalvalor.androidtv.R
import ui.text.TextViewUtils

/**
 * The superclass receives twelve entries of the mapped array as typed views, plus 6 as its count
 * of observable slots; these are the localFieldId values 0 to 5 that onFieldChange handles.
 */
class FragmentAllEpisodesBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<out Any?>) :
    FragmentAllEpisodesBinding(component, view, 6,
            bindings[4] as AppCompatTextView,
            bindings[2] as TvVerticalRv,
            bindings[12] as Guideline,
            bindings[11] as Guideline,
            bindings[7] as Guideline,
            bindings[1] as LinearLayout,
            bindings[5] as TvVerticalRv,
            bindings[13] as FocusableConstraintLayout,
            bindings[3] as AppCompatTextView,
            bindings[8] as Guideline,
            bindings[10] as Guideline,
            bindings[9] as Guideline
    ) {

    // The views are mapped once and handed to the primary constructor.
    constructor(component: DataBindingComponent?, view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, null, indexById))

    /**
     * Bits: 0x1 currentItem, 0x2 seasons, 0x4 seasonCount, 0x8 episodes, 0x10 loadingVisible, 0x20
     * genres, 0x40 showDetailsVm replaced, 0x80 first bind.
     */
    var dirtyFlags: Long = -1

    /**
     * Slot 6 holds the progress bar, which is not among the superclass arguments, so this class
     * keeps it itself for the loading flag.
     */
    val loadingBar: ProgressBar

    init {
        // Clears the tags the layout used to locate these views while they were being mapped.
        this.synopsisText.tag = null
        this.episodeList.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        this.loadingBar = bindings[6] as ProgressBar
        this.loadingBar.tag = null
        this.detailsContainer.tag = null
        this.seasonList.tag = null
        this.titleText.tag = null
        // Stores this binding on the root view under R.id.dataBinding, so it can be looked up from
        // the view.
        view.setTag(R.id.dataBinding, this)
        // Bit 0x80 is in every mask in executeBindings, so the first pass reads and writes every
        // view.
        synchronized(this) {
            this.dirtyFlags = 0x80L
        }
        this.requestRebind()
    }

    companion object {
        @JvmField
        val indexById = SparseIntArray()

        /**
         * Views without binding expressions are placed by id into slots 7 to 13 of the mapped
         * array, and the superclass constructor call casts them from those slots.
         */
        init {
            indexById.put(R.id.menu_guideline, 7)
            indexById.put(R.id.vertical_guideline, 8)
            indexById.put(R.id.vertical_guideline_start, 9)
            indexById.put(R.id.vertical_guideline_end, 10)
            indexById.put(R.id.guideline_top, 11)
            indexById.put(R.id.guideline_bottom, 12)
            indexById.put(R.id.seasonsMenu, 13)
        }
    }

    /**
     * This assigns 0x80 rather than ORing it in, because 0x80 alone already selects every block.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x80L
        }
        this.requestRebind()
    }

    /**
     * Returns true from any change until executeBindings zeroes the flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L)
                return true
        }
        return false
    }

    /**
     * Slot numbers match the updateLiveDataRegistration calls in executeBindings. For example,
     * slot 3 is episodes and sets bit 0x8. An unknown slot returns false.
     */
    public override fun onFieldChange(localFieldId: Int, candidate: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> this.onChangeShowDetailsVmCurrentItem(candidate as LiveData<*>?, fieldId)
            1 -> this.onChangeShowDetailsVmSeasons(candidate as LiveData<*>?, fieldId)
            2 -> this.onChangeShowDetailsVmSeasonCount(candidate as MutableLiveData<*>?, fieldId)
            3 -> this.onChangeShowDetailsVmEpisodes(candidate as LiveData<*>?, fieldId)
            4 -> this.onChangeShowDetailsVmLoadingVisible(candidate as LiveData<*>?, fieldId)
            5 -> this.onChangeShowDetailsVmGenres(candidate as LiveData<*>?, fieldId)
            else -> false
        }
    }

    /**
     * Only fieldId 0 sets the bit and reports a change. Any other id returns false and triggers no
     * rebind; the five handlers below follow the same rule.
     */
    private fun onChangeShowDetailsVmCurrentItem(vmCurrentItem: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeShowDetailsVmSeasons(vmSeasons: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeShowDetailsVmSeasonCount(vmSeasonCount: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeShowDetailsVmEpisodes(vmEpisodes: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeShowDetailsVmLoadingVisible(vmLoadingVisible: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeShowDetailsVmGenres(vmGenres: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags = this.dirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    /**
     * Only variable id 9 is accepted. Any other id returns false and changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when {
            9 == variableId -> setShowDetailsVm(variable as ShowDetailsVm?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x40 is in every mask, so a new or null view model re-reads all six fields and moves
     * each observer onto the new LiveData objects.
     */
    override fun setShowDetailsVm(ShowDetailsVm: ShowDetailsVm?) {
        this.showDetailsVm = ShowDetailsVm
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x40L
        }
        notifyPropertyChanged(9)
        requestRebind()
    }

    public override fun executeBindings() {
        var vmCurrentItemTitle: String? = null
        var vmSeasonsGetValue: List<ListItem.SeasonItem>? = null
        var vmSeasonCountText: String? = null
        var vmEpisodesGetValue: List<ListItem.EpisodeItem>? = null
        var vmLoadingVisibleValue = false
        var vmGenresGetValue: List<ListItem.BadgeItem>? = null
        val dirtyFlags: Long
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets a fresh bit and gets its own later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val showDetailsVm = this.showDetailsVm
        // Mask 0xff covers all eight bits, so this reading phase runs for any pending change.
        if ((dirtyFlags and 0xffL) != 0L) {
            // Mask 0xc1 is currentItem 0x1, view model 0x40 and full bind 0x80. If only
            // currentItem changed, the flags are 0x1: this block runs, but 0x1 and 0xc2 gives 0,
            // so seasons are skipped.
            if ((dirtyFlags and 0xc1L) != 0L) {
                val vmCurrentItem = if (showDetailsVm != null) showDetailsVm.currentItem else null
                // Ties slot 0 to this LiveData, replacing one held from an earlier view model;
                // with no view model the title stays null.
                updateLiveDataRegistration(0, vmCurrentItem)
                val vmCurrentItemGetValue: PlaylistItem? = if (vmCurrentItem != null) vmCurrentItem.value else null
                vmCurrentItemTitle = if (vmCurrentItemGetValue != null) vmCurrentItemGetValue.title else null
            }
            if ((dirtyFlags and 0xc2L) != 0L) {
                val vmSeasons = if (showDetailsVm != null) showDetailsVm.seasons else null
                updateLiveDataRegistration(1, vmSeasons)
                if (vmSeasons != null) {
                    vmSeasonsGetValue = vmSeasons.value
                }
            }
            if ((dirtyFlags and 0xc4L) != 0L) {
                val vmSeasonCount = if (showDetailsVm != null) showDetailsVm.seasonCount else null
                updateLiveDataRegistration(2, vmSeasonCount)
                // With no view model or no value set, the format argument is null.
                val vmSeasonCountInt = if (vmSeasonCount != null) vmSeasonCount.value as Int? else null
                // The template comes from synopsisText's resources, and the formatted text is
                // written to synopsisText below.
                vmSeasonCountText = String.format(synopsisText.resources.getString(R.string.total_season), vmSeasonCountInt)
            }
            if ((dirtyFlags and 0xc8L) != 0L) {
                val vmEpisodes = if (showDetailsVm != null) showDetailsVm.episodes else null
                updateLiveDataRegistration(3, vmEpisodes)
                if (vmEpisodes != null) {
                    vmEpisodesGetValue = vmEpisodes.value
                }
            }
            if ((dirtyFlags and 0xd0L) != 0L) {
                val vmLoadingVisible = if (showDetailsVm != null) showDetailsVm.loadingVisible else null
                updateLiveDataRegistration(4, vmLoadingVisible)
                // safeUnbox turns a null Boolean into false, so a missing value hides the bar.
                vmLoadingVisibleValue = ViewDataBinding.safeUnbox(if (vmLoadingVisible != null) vmLoadingVisible.value else null)
            }
            if ((dirtyFlags and 0xe0L) != 0L) {
                val vmGenres = if (showDetailsVm != null) showDetailsVm.genres else null
                updateLiveDataRegistration(5, vmGenres)
                if (vmGenres != null) {
                    vmGenresGetValue = vmGenres.value
                }
            }
        }
        // The writing phase reuses the reading masks, so a view is touched only when its value was
        // read in this pass.
        if ((dirtyFlags and 0xc4L) != 0L) {
            TextViewUtils.setTextIfChanged(synopsisText, vmSeasonCountText)
        }
        if ((dirtyFlags and 0xc8L) != 0L) {
            // A null list skips submitList, and the adapter keeps whatever list it had.
            if (vmEpisodesGetValue != null) {
                (episodeList.adapter as EpisodeAdapter).submitList(vmEpisodesGetValue)
            }
        }
        if ((dirtyFlags and 0xd0L) != 0L) {
            loadingBar.setVisibleOrGone(vmLoadingVisibleValue)
        }
        if ((dirtyFlags and 0xe0L) != 0L) {
            if (vmGenresGetValue != null) {
                // Only the title of each badge item is handed to the details container.
                detailsContainerBindingAdapter.genres(detailsContainer, vmGenresGetValue.map { it.title })
            }
        }
        // The seasons field feeds seasonList through SeasonAdapter, while episodes feed
        // episodeList.
        if ((dirtyFlags and 0xc2L) != 0L) {
            if (vmSeasonsGetValue != null) {
                (seasonList.adapter as SeasonAdapter).submitList(vmSeasonsGetValue)
            }
        }
        if ((dirtyFlags and 0xc1L) != 0L) {
            // setTextIfChanged receives null when there is no current item or view model.
            TextViewUtils.setTextIfChanged(titleText, vmCurrentItemTitle)
        }
    }
}
