/*
 * Lists the caption choices from the shared player view model and, when one is picked, applies
 * that source through the injected caption settings and closes the dialog. The list is refreshed
 * from the player's caption state for as long as the dialog's view lives.
 */
package com.dalvezo.crackle.ui.closed_captions

import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.player3.CaptionSettings
import com.dalvezo.crackle.ui.player.PlayerVm
import com.dalvezo.domain.model.CaptionSource
import com.jalvalor.androidtv.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RecyclerHeaderBaseBinding as DialogPlayerClosedCaptionsBinding
import app.ui.decoration.SpacingItemDecoration
import dialogs.BaseBindingDialog
import dialogs.CaptionsAdapter
import javax.inject.Inject
import app.ui.res.themeColor as resolveColorAttr
import viewmodel.BaseViewModel

@AndroidEntryPoint
class ClosedCaptionsDialog : BaseBindingDialog<DialogPlayerClosedCaptionsBinding>(), CaptionsAdapter.Listener {

    @Inject
    lateinit var closedCaptionService: CaptionSettings

    /**
     * Scoped to the playback navigation graph, so this dialog reads the same player view model
     * instance as the other destinations in that graph.
     */
    private val playerViewModel by hiltNavGraphViewModels<PlayerVm>(R.id.playbackNavGraph)

    private val captionsAdapter by lazy {
        CaptionsAdapter(this)
    }

    /**
     * Lazy, so requireContext is first called in onViewReady, once the dialog is attached.
     */
    private val itemDecoration by lazy {
        val space = requireContext().resources.getDimensionPixelSize(R.dimen.carousel_item_spacing)
        SpacingItemDecoration(space)
    }

    override fun onViewReady() {
        with(binding!!) {
            recyclerView.addItemDecoration(itemDecoration)
            recyclerView.adapter = captionsAdapter
        }
        // Each emission replaces the whole adapter list; the observer stops with the dialog's
        // view.
        playerViewModel.captionState
            .observe(viewLifecycleOwner) {
                captionsAdapter.submitList(it)
            }
    }

    override fun getBaseColor(): Int =
        resolveColorAttr(requireContext(), R.attr.baseColor)

    override fun getBaseColor60(): Int =
        resolveColorAttr(requireContext(), R.attr.baseColor60)

    /**
     * Settings are applied before dismissing, so the choice is stored even though the dialog
     * closes right away.
     */
    override fun onCaptionSelected(source: CaptionSource) {
        closedCaptionService.setSettings(source)
        dismiss()
    }

    override fun createViewModel(): BaseViewModel {
        return playerViewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_player_closed_captions
    }

    override fun getBackgroundRes(): Int {
        return R.mipmap.background_splash
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
