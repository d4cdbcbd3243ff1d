package app.playlist

import app.data.repository.PlaylistItemRepository
import app.data.repository.RatingRestrictionChecker
import app.ui.episodes.ListItem

/**
 * Sets each episode's lock from its own ratings, loaded by episode id; an episode whose content
 * fails to load keeps its lock state.
 */
class EpisodesLockUseCase(
    private val episodeRepository: PlaylistItemRepository,
    private val checker: RatingRestrictionChecker,
) : EpisodeListEnricher {
    override suspend fun enrichEpisodes(episodes: List<ListItem.EpisodeItem>): List<ListItem.EpisodeItem> =
        episodes.map { episode ->
            episodeRepository.getPlaylistItem(episode.itemId).getOrNull()
                ?.let { episode.copy(isLocked = checker.isLocked(it.ratingsList)) } ?: episode
        }
}
