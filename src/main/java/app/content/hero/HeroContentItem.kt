/*
 * Holds one hero content item. Its id satisfies Identifiable. Type, history, contentItem and
 * isSeriesCompleted are mutable vars that can be set after construction, while the other fields
 * stay fixed.
 */
package app.content.hero

import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.PlaylistItem

data class HeroContentItem(
    override val id: String,
    val title: String,
    val genres: List<Genre>,
    val rating: String,
    val whyItCrackles: String,
    val description: String,
    val backgroundImage: String,
    val mediaContentId: String,
    val trailerContentId: String?,
    var type: String?,
    var history: ContentItemHistory?,
    var contentItem: PlaylistItem?,
    var isSeriesCompleted: Boolean,
) : Identifiable
