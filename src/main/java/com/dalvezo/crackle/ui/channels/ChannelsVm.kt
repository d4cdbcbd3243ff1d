/*
 * A Hilt-injected view model with no dependencies or members of its own.
 */
package com.dalvezo.crackle.ui.channels

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import viewmodel.BaseViewModel

@HiltViewModel
class ChannelsVm
@Inject constructor(
) : BaseViewModel()
