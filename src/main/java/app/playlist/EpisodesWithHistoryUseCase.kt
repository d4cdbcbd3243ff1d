/*
 * Loads a playlist's child items and turns each into an episode list item that carries its watch
 * history. The children come from one repository call. The history for every child is then fetched
 * in parallel coroutines. The results are gathered in the same order as the children and wrapped
 * in a successful Result.
 */
package app.playlist

import kotlinx.coroutines.awaitAll
import app.data.repository.PlaylistChildrenRepository
import app.data.repository.WatchHistoryRepository
import app.ui.episodes.ListItem
import com.dalvezo.domain.model.PlaylistChildItem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Default implementation: fetches episodes from [PlaylistChildrenRepository] and pairs
 * each episode with its watch history.
 */
class EpisodesWithHistoryUseCase(
    private val episodeSource: PlaylistChildrenRepository,
    private val historyRepository: WatchHistoryRepository
) : EpisodesWithHistoryProvider {

    /**
     * A failed or null children fetch becomes an empty list, so this always returns success.
     */
    override suspend fun getEpisodesWithHistory(playlistId: String): Result<List<ListItem.EpisodeItem>> {
        // issue async jobs for every episode
        val jobs = coroutineScope {
            // Null children are dropped before jobs start, so the output can be shorter than the
            // repository list.
            episodeSource
                .getPlaylistChildren(playlistId)
                .getOrNull()
                ?.filterNotNull()
                ?.map { episode ->
                    async {
                        loadEpisodeWithHistory(episode)
                    }
                }
                .orEmpty()
        }

        // awaitAll keeps the order of the jobs, so episodes stay in playlist order.
        val enrichedEpisodes = jobs.awaitAll()
        return Result.success(enrichedEpisodes)
    }

    /**
     * Items built here are never locked, and the history value is passed through as the repository
     * returns it.
     */
    private suspend fun loadEpisodeWithHistory(episode: PlaylistChildItem): ListItem.EpisodeItem {
        val progress = historyRepository.fetchHistoryItem(episode.id)
        return ListItem.EpisodeItem(
            item = episode,
            history = progress,
            isLocked = false
        )
    }
}
