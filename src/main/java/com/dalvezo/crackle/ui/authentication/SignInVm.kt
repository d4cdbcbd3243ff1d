/*
 * Holds only the injected analytics tracker; SignInFragment uses it as its view model.
 */
package com.dalvezo.crackle.ui.authentication

import javax.inject.Inject
import app.tracking.AnalyticsTracker
import viewmodel.BaseViewModel

class SignInVm @Inject constructor(
    private val analyticsService: AnalyticsTracker,
) : BaseViewModel()
