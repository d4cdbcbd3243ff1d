/*
 * Sort dialog whose SortDialogVm is owned by the parent fragment, so both share one instance.
 * bindViews copies the genre name and the selected_for argument into that view model. It then
 * marks the option view matching the passed sort order and observes sortApplied with a
 * SwitchCallback.
 */
package ui.filter

import androidx.fragment.app.viewModels
import app.common2.SortOrder
import app.databinding.SortDialogBaseBinding
import app.media.SwitchCallback
import com.dalvezo.crackle.ui.movies.SortDialogVm
import com.dalvezo.domain.model.Category
import com.jalvalor.androidtv.R
import app.ui.base.BaseVmDialogFragment
import app.ui.res.themeColor

class SortDialogFragment : BaseVmDialogFragment<SortDialogBaseBinding, SortDialogVm>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val sortViewModel by viewModels<SortDialogVm>(
        ownerProducer = {
            requireParentFragment()
        }
    )

    private val selectedGenre by lazy { arguments?.getParcelable<Category?>("selected_genre") }
    private val whereSelection by lazy { arguments?.getString("selected_for") }
    private val sortOption by lazy { (arguments?.getSerializable("sort_option") as SortOrder?) }

    override fun getViewModel(): SortDialogVm = sortViewModel
    override fun bindViews() {
        // A missing genre leaves the view model's value as it was. selectedFor is always
        // overwritten, with null when the argument is absent.
        selectedGenre?.let { getViewModel().selectedGenre.value = it.name }
        getViewModel().selectedFor.value = whereSelection
        val selectedOption = sortOption
        (binding as SortDialogBaseBinding).apply {
            // The four option views match SortOrder ordinals 0 to 3. With no sort_option none is
            // selected, and an ordinal above 3 selects none either.
            listOf(optionOne, optionTwo, optionThree, optionFour).forEachIndexed { i, it ->
                it.isSelected = selectedOption != null && i == selectedOption.ordinal
            }
        }
        getViewModel().sortApplied.observe(viewLifecycleOwner, SwitchCallback(this))
    }

    override fun getBaseColor() = themeColor(requireContext(), R.attr.baseColor)
    override fun getBaseColor60() = themeColor(requireContext(), R.attr.baseColor60)

    override fun getBackgroundRes() = R.mipmap.background_splash
    override fun getLayoutRes() = R.layout.fragment_sort_dialog
}
