/*
 * View model that receives four content use cases and a SavedStateHandle through its constructor
 * and exposes the screen text as an observable String.
 */
package com.dalvezo.crackle.ui.settings.webview

import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import usecase.GetAboutUsUseCase
import usecase.GetCaliforniaPrivacyUseCase
import usecase.GetPrivacyUseCase
import usecase.GetTermsUseCase
import androidx.lifecycle.MutableLiveData

class MarkdownViewVm(
    private val getAboutUsUseCase: GetAboutUsUseCase,
    private val getPrivacyUseCase: GetPrivacyUseCase,
    private val getTermsUseCase: GetTermsUseCase,
    private val getCaliforniaPrivacyUseCase: GetCaliforniaPrivacyUseCase,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Created with no value, so observers get nothing until a string is set.
     */
    val content = MutableLiveData<String>()

}
