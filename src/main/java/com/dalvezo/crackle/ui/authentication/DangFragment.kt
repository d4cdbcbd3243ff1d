/*
 * Message screen reached from the activate-code flow. It reads its copy from arguments handled by
 * its base class. A subtitle tap asks the graph-scoped ActivateCodeVm for a new code and
 * dismisses. A title tap pops back to homeFragment and dismisses. Its own DangVm is scoped to this
 * fragment only.
 */
package com.dalvezo.crackle.ui.authentication

import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.auth.nav.DangFragmentBase
import app.auth.nav.DangVm
import com.jalvalor.androidtv.R
import app.ui.res.themeColor
import viewmodel.BaseViewModel

class DangFragment : DangFragmentBase() {

    private val authViewModel by viewModels<DangVm>()

    /**
     * Uses the same `navigation_auth` scope as ActivateCodeFragment, so `getNewCode` restarts that
     * screen's jobs and updates its shown code.
     */
    private val activateViewModel: ActivateCodeVm by hiltNavGraphViewModels(R.id.navigation_auth)

    override fun getViewModel(): BaseViewModel {
        return authViewModel
    }

    override fun bindViews() {
        with(binding!!) {
            subtitleText.setOnClickListener {
                activateViewModel.getNewCode()
                dismiss()
            }
            titleText.setOnClickListener {
                // `false` keeps homeFragment itself on the back stack.
                navController.popBackStack(R.id.homeFragment, false)
                dismiss()
            }
        }
    }

    override fun getBaseColor(): Int {
        val context = requireContext()
        return themeColor(context, R.attr.baseColor)
    }

    override fun getBaseColor60(): Int {
        val context = requireContext()
        return themeColor(context, R.attr.baseColor60)
    }

    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    override fun getBackgroundRes() = R.mipmap.background_splash

    override fun getLayoutRes() = R.layout.dang_fragment

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
