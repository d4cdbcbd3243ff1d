/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.dalvezo.crackle.ui.settings.neilson

import viewmodel.BaseViewModel

class AboutNeilsonVm : BaseViewModel()
