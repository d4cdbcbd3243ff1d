/*
 * Hilt view model that reads the required content id from its saved state.
 */
package com.dalvezo.crackle.ui.details

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import viewmodel.BaseViewModel

@HiltViewModel
class DetailsVm @Inject constructor(
    state: SavedStateHandle
) : BaseViewModel() {
    /**
     * Creation throws if the saved state has no contentId.
     */
    private val contentId = state.get<String>("contentId")!!

}
