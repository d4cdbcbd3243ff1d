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

/** Fullscreen and picture-in-picture of the player view. */
interface UserInterfaceApi {
    val isFullscreen: Boolean
    val isPictureInPicture: Boolean
    val isPictureInPictureAvailable: Boolean

    fun enterFullscreen()

    fun exitFullscreen()

    fun enterPictureInPicture()

    fun exitPictureInPicture()
}
