package com.dalvezo.crackle.ui.authentication

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.auth.nav.WelcomeFragmentBase
import app.auth.nav.WelcomeVm
import com.dalvezo.crackle.ui.home.HomeVm
import com.jalvalor.androidtv.R
import dagger.hilt.android.AndroidEntryPoint
import app.media.SwitchCallback
import app.common.asMutable
import app.ui.animation.ViewFadeHelper
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

@AndroidEntryPoint
class WelcomeFragment : WelcomeFragmentBase() {

    /**
     * Activity-scoped, so the rows loaded here are kept in the same HomeVm instance the home
     * screen reads later.
     */
    private val homeViewModel by activityViewModels<HomeVm>()
    private val authViewModel by viewModels<WelcomeVm>()

    @JvmField var hasStarted : Boolean = false

    override fun getLayoutRes(): Int {
        return R.layout.fragment_welcome
    }

    override fun createViewModel(): BaseViewModel {
        return authViewModel
    }

    override fun onViewReady() {
        homeViewModel.apply {
            // Clear the previous rows before loading them again
            homeRows.asMutable().value = emptyList()
            // Runs in HomeVm's scope, not the fragment's, so loading outlives this view.
            viewModelScope.launch {
                loadRows()
            }
        }

        // The first rows start the way on, once: the screen fades in, the logo out, and after the
        // greeting the continuation leads to the main menu. The cleared empty list is ignored.
        homeViewModel.homeRows.observe(viewLifecycleOwner, SwitchCallback(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewFadeHelper.fadeOut(binding!!.containerOne)
        ViewFadeHelper.fadeIn(binding!!.containerTwo)
        ViewFadeHelper.fadeIn(binding!!.containerThree)
    }


    companion object {
        const val INITIAL_POSITION = 0
    }
}
