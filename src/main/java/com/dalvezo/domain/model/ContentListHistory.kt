/*
 * Holds the continue-watching list, with a fixed id and title by default and standard display
 * style; its items may be null and can be replaced later.
 */
package com.dalvezo.domain.model

import com.dalvezo.domain.model.base.BaseContentList

class ContentListHistory(
    override val id: String = ID,
    override val title: String = TITLE,
    override val displayStyle: PlaylistDisplayStyle = PlaylistDisplayStyle.STANDARD,
    var items: List<ContentItemHistory>?
) : BaseContentList<ContentItemHistory> {
    companion object {
        const val ID: String = "continueWatching"
        private const val TITLE: String = "Continue Watching"
    }
}
