/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.dalvezo.crackle.ui.settings.faq

import viewmodel.BaseViewModel

class FaqVm : BaseViewModel() {}
