/*
 * Supplies the player info dialog's layout, background, title and content colours, and view model
 * to BaseDialogFragment. The view model is a PlayerVm held by the playbackNavGraph back stack
 * entry, so this dialog shares one instance with other screens scoped to that graph. It is created
 * on first read, which needs the dialog attached under that graph. Title clicks go to a
 * ClickHandler built with this dialog.
 */
package com.dalvezo.crackle.ui.player_info

import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.fragment.findNavController
import com.dalvezo.crackle.ui.player.PlayerVm
import com.jalvalor.androidtv.R
import app.databinding.PlayerInfoBinding
import dialog.BaseDialogFragment
import app.ui.res.themeColor as getAttrColor
import javax.inject.Inject
import app.ui.listeners.ClickHandler
import app.tracking.AnalyticsTracker
import viewmodel.BaseViewModel

class PlayerInfoDialog : BaseDialogFragment() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    @Inject
    lateinit var analyticsService: AnalyticsTracker

    // The view model is scoped to the playback navigation graph.
    private val viewModel: Lazy<PlayerVm> = run {
        // The entry is looked up on first use, not during field initialization, when the fragment
        // has no NavController yet; the store and factory lambdas both read this one entry.
        val backStackEntry = lazy {
            findNavController()
                .getBackStackEntry(R.id.playbackNavGraph)
        }
        createViewModelLazy(
            PlayerVm::class,
            { backStackEntry.value.viewModelStore },
            factoryProducer = {
                HiltViewModelFactory(
                    requireActivity(),
                    backStackEntry.value
                )
            }
        )
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel.value
    }

    override fun setupListeners() {
        // The double-bang throws if the binding is null here, and the cast fails unless the
        // binding is a PlayerInfoBinding.
        with(binding!! as PlayerInfoBinding) {
            titleView.setOnClickListener(ClickHandler(this@PlayerInfoDialog))
        }
    }

    override fun getTitleColor(): Int {
        // Colours come from theme attributes, so they follow the context's current theme.
        return getAttrColor(requireContext(), R.attr.baseColor25)
    }

    override fun getContentColor(): Int {
        return getAttrColor(requireContext(), R.attr.baseColor48)
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.info_dialog_background
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_player_info
    }

}
