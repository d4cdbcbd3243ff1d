/*
 * Describes a caption source by locale, language, URL and type; a shared sentinel marks captions
 * turned off.
 */
package com.dalvezo.domain.model

import com.dalvezo.domain.model.base.ILocaleFilterable

data class CaptionSource(
    override val locale: String,

    val language: String,

    val url: String,

    val type: String
) : ILocaleFilterable {
    /**
     * Checks only the type, not the other fields.
     */
    val isOff: Boolean
        get() = type == TYPE_OFF

    companion object {
        private const val TYPE_OFF = "Off"

        /**
         * Returns a fresh object on each access, with every field set to the off marker.
         */
        val offCaptionSource: CaptionSource
            get() = CaptionSource(
                TYPE_OFF,
                TYPE_OFF,
                TYPE_OFF,
                TYPE_OFF,
            )
    }
}
