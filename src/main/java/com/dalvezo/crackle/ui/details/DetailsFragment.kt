/*
 * Hands its layout and a fragment-scoped DetailsVm to ContentBaseFragment through that base
 * class's hooks.
 */
package com.dalvezo.crackle.ui.details

import androidx.fragment.app.viewModels
import com.jalvalor.androidtv.R
import content.ContentBaseFragment
import viewmodel.BaseViewModel

class DetailsFragment : ContentBaseFragment() {

    private val detailsViewModel by viewModels<DetailsVm>()

    override fun createViewModel(): BaseViewModel {
        return detailsViewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_details
    }

}
