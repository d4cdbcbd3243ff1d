package com.dalvezo.crackle.ui.settings.webview

import viewmodel.BaseViewModel

class WebViewVm : BaseViewModel()
