package com.bitmovin.player.api.ui

/** The built-in web UI: whether it is on and the files that replace or add to its script and styles. */
data class StyleConfig @JvmOverloads constructor(
    var isUiEnabled: Boolean = true,
    var playerUiCss: String? = null,
    var supplementalPlayerUiCss: String? = null,
    var playerUiJs: String? = null,
    var isHideFirstFrame: Boolean = false,
    var scalingMode: ScalingMode = ScalingMode.Fit,
)

/** How the video fills the view. */
enum class ScalingMode {
    Fit,
    Stretch,
    Zoom,
}

/**
 * Passes messages between the app and the web UI: its [javascriptInterface] is bound into the UI's
 * web view under the name the UI calls, and the handler is given that web view to answer through.
 */
open class CustomMessageHandler(val javascriptInterface: Any?) {
    var webView: android.webkit.WebView? = null
        private set

    fun setWebView(webView: android.webkit.WebView?) {
        this.webView = webView
    }
}
