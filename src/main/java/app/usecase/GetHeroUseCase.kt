/*
 * Fetches the hero content item from the content service and returns its Result unchanged.
 */
package app.usecase

import app.content.ContentService
import app.content.hero.HeroContentItem
import app.data.repository.HeroRepository

/**
 * Loads the hero content item.
 */

class GetHeroUseCase(
    private val contentApi: ContentService,
) : HeroRepository {
    override suspend fun getHero(): Result<HeroContentItem> =
        contentApi.fetchHero()

}
