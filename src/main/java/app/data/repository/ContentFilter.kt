/*
 * Decides whether a hero content item is locked, returning a plain Boolean.
 */
package app.data.repository

import app.content.hero.HeroContentItem

interface ContentFilter {
    fun isLocked(item: HeroContentItem): Boolean
}
