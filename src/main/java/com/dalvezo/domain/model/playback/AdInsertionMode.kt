/*
 * Lists the three ad insertion modes, with one equality check per mode.
 */
package com.dalvezo.domain.model.playback

enum class AdInsertionMode {
    SSAI, CSAI, CSAIV2;

    fun isSSAI() = this == SSAI

    fun isCSAI() = this == CSAI

    fun isCSAIV2() = this == CSAIV2
}
