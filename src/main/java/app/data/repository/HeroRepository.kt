/*
 * Fetches the hero item; success may still carry a null item.
 */
package app.data.repository

import app.content.hero.HeroContentItem

interface HeroRepository {
    suspend fun getHero(): Result<HeroContentItem?>
}
