package com.dalvezo.crackle.ui.upcoming

import viewmodel.BaseViewModel

/**
 * A [BaseViewModel] for the upcoming screen.
 */
class UpcomingVm : BaseViewModel()
