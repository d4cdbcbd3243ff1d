package com.dalvezo.crackle.ui.authentication

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import animation.fadeIn
import animation.fadeOut
import app.auth.nav.WelcomeFragmentBase
import auth.WelcomeVm
import com.dalvezo.crackle.ui.home.HomeVm
import com.jalvalor.androidtv.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentWelcomeBinding
import extensions.asMutable
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

@AndroidEntryPoint
class WelcomeFragment : WelcomeFragmentBase<FragmentWelcomeBinding>() {

    /**
     * Activity-scoped, so the rows loaded here are kept in the same HomeVm instance the home
     * screen reads later.
     */
    private val homeViewModel by activityViewModels<HomeVm>()
    private val authViewModel by viewModels<WelcomeVm>()

    private var hasStarted : Boolean = false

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

        // Every delivered value sets the flag, including the cleared empty list.
        homeViewModel.homeRows.observe(viewLifecycleOwner) {
            hasStarted = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fadeOut(binding.containerOne)
        fadeIn(binding.containerTwo)
        fadeIn(binding.containerThree)
    }


    companion object {
        const val INITIAL_POSITION = 0
    }
}
