package content

import app.content.hero.Identifiable

/**
 * A paged grid's label for the range of items on a page after the first, e.g. "41-55".
 */
data class PageRangeItem(override val id: String) : Identifiable

/**
 * The slot at the end of a page while more items remain to be loaded.
 */
data class PlaceholderItem(override val id: String) : Identifiable
