package app.usecase

import app.content.ContentService
import app.content.hero.HeroContentItem
import app.data.repository.PlaybackDataRepository

/**
 * Loads the hero content item.
 */

class GetHeroUseCase(
    private val contentApi: ContentService,
) : PlaybackDataRepository {
    override suspend fun getPlaybackData(): Result<HeroContentItem> =
        contentApi.fetchHero()

}
