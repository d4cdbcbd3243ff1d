/*
 * Names the three kinds of up-next tray that the params can describe.
 */
package com.dalvezo.domain.model.upnext

enum class UpNextTrayType {
    NEXT_EPISODE, SUGGESTED_MOVIES, SUGGESTED_SHOWS
}
