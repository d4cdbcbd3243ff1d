package com.dalvezo.crackle.ui.watchlist

import viewmodel.BaseViewModel

/**
 * A [BaseViewModel] for the watchlist screen.
 */
class WatchlistVm : BaseViewModel()
