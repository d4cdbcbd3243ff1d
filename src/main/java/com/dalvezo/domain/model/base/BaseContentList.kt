/*
 * Defines a titled content list with a display style that is itself identifiable by id.
 */
package com.dalvezo.domain.model.base

import com.dalvezo.domain.model.PlaylistDisplayStyle
import app.content.hero.Identifiable

/**
 * ItemType must be Identifiable, but no member declared here uses it.
 */
interface BaseContentList<ItemType : Identifiable> : Identifiable {
    val displayStyle: PlaylistDisplayStyle
    override val id: String
    val title: String
}
