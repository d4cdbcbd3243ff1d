package app.data.repository

import app.content.hero.HeroContentItem

interface PlaybackDataRepository {
    /**
     * Takes no arguments, and success may still hold a null item.
     */
    suspend fun getPlaybackData(): Result<HeroContentItem?>
}
