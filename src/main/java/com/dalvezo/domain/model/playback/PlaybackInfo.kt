/*
 * Bundles a content item's playback data: its ids, an optional session id, the ad insertion mode
 * and its streams.
 */
package com.dalvezo.domain.model.playback

data class PlaybackInfo(
    val contentId: String,
    val mediaId: Long,
    val sessionId: String?,
    val adInsertionMode: AdInsertionMode,
    val streams: List<StreamInfo>,
) {

    fun isSSAIMode(): Boolean {
        return adInsertionMode == AdInsertionMode.SSAI
    }

    /**
     * This is true only for CSAI, so CSAIV2 gives false here and also in isSSAIMode.
     */
    fun isCSAIMode(): Boolean {
        return adInsertionMode == AdInsertionMode.CSAI
    }

    fun getAppropriateStream(): StreamInfo? {
        // Both the underscore and hyphen spellings of the type count as a match, and the first
        // match in list order wins.
        return streams.firstOrNull { it.type == "dash_widevine" || it.type == "dash-widevine" }
    }
}
