/*
 * Chooses what the up-next tray offers once a video ends. For an episode it looks for the next
 * higher episode number in the same season, then the lowest-numbered episode of the next season by
 * sequence number. When no later season is found, it shows series recommendations instead. For a
 * trailer whose parent is a series, it offers an episode from that series' first listed season.
 * Other videos, and episode or trailer paths that find nothing, fall through to movie suggestions.
 * Repository failures become null through getOrNull, and each fetched item gets its isLocked flag
 * from the rating checker.
 */
package app.usecase

import logging.Logger
import app.data.repository.PlaylistChildrenRepository
import app.data.repository.PlaylistItemFinder
import app.data.repository.RecommendationsRepository
import app.data.repository.RatingRestrictionChecker
import app.data.repository.UpNextRepository
import com.dalvezo.domain.model.PlaylistChildItem
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.base.getAppropriate
import com.dalvezo.domain.model.upnext.UpNextTrayParams

class UpNextSuggestionUseCase(
    private val logger: Logger,
    private val contentRepository: PlaylistItemFinder,
    private val childrenRepository: PlaylistChildrenRepository,
    private val recommendationsRepository: RecommendationsRepository,
    private val ratingsLockPolicy: RatingRestrictionChecker,
) : UpNextRepository {
    override suspend fun getUpNextTrayParams(currentVideo: PlaylistItem): UpNextTrayParams? {
        logger.log("start loading suggestion, creditEnd=${currentVideo.endCreditStart?.startInSeconds}")
        when {
            currentVideo.isEpisode -> {
                logger.log("start suggestion search for episode")
                // A missing episode or season number ends the search with null rather than a tray.
                val currentEpisodeNumber =
                    currentVideo.metadata?.getAppropriate()?.episodeNumber ?: return null
                val currentSeasonNumber =
                    currentVideo.metadata?.getAppropriate()?.seasonNumber ?: return null
                // Sorting by episode number and taking the first larger one picks the immediate
                // successor; for example, current episode 3 with siblings 1, 2, 4 and 5 yields 4.
                fetchChildren(currentVideo.season?.id)
                    ?.sortedBy { it.episodeNumber }
                    ?.firstOrNull { it.episodeNumber!! > currentEpisodeNumber }
                    ?.let {
                        // fetchContentBy may yield null, which is handed to the tray factory
                        // unchanged.
                        val nextEpisode = fetchContentBy(it.id)
                        logger.log("suggestion should be next episode, current season")
                        return UpNextTrayParams.getForNextEpisode(nextEpisode)
                    }

                // Seasons are read as children of the season's parent; a null sequence number
                // counts as 0, so such a season is never chosen when the current season is 0 or
                // higher.
                val nextSeasonId = fetchChildren(currentVideo.season?.parentId)
                    ?.sortedBy { it.sequenceNumber }
                    ?.firstOrNull { (it.sequenceNumber ?: 0) > currentSeasonNumber }
                    ?.id
                // This is also null when the parent's children could not be fetched, so a failed
                // lookup leads to the end-of-series branch.
                if (nextSeasonId == null) {
                    // no later season: the series is over
                    val recommendations = fetchGeneralRecommendations(currentVideo)
                    logger.log("load general suggestion, it is end of series")
                    return UpNextTrayParams.getForSuggestedShows(recommendations)
                }
                // If the next season has no children or its fetch fails, control falls through to
                // movie suggestions.
                fetchChildren(nextSeasonId)
                    ?.minByOrNull { it.episodeNumber!! }
                    ?.let {
                        val firstEpisode = fetchContentBy(it.id)
                        logger.log("suggestion should be first episode, next season")
                        return UpNextTrayParams.getForNextEpisode(firstEpisode)
                    }
            }

            currentVideo.isTrailer -> {
                if (currentVideo.parentId == null) {
                    // will load suggestion below with all common content
                } else {
                    logger.log("start suggestion search for trailer")
                    // A parent that is not a series, or has no seasons, skips to the general
                    // suggestions below.
                    fetchContentBy(currentVideo.parentId)?.takeIf { it.isSeries }
                        ?.seasons?.getOrNull(0)
                        ?.let { fetchChildren(it.id) }
                        ?.minByOrNull { it.episodeNumber!! }
                        ?.let {
                            val firstEpisode = fetchContentBy(it.id)
                            logger.log("suggestion should be first episode, next season")
                            return UpNextTrayParams.getForFirstEpisode(firstEpisode)
                        }
                }
            }

            else -> Unit
        }
        // else suggest general recommendation for movie
        logger.log("load suggestion for non-episode")
        // An episode reaching this line still requests recommendations in the series category.
        return UpNextTrayParams.getForSuggestMovies(fetchGeneralRecommendations(currentVideo))
    }

    private suspend fun fetchChildren(itemId: String?): List<PlaylistChildItem>? {
        itemId ?: return null
        // getOrNull turns a failed result into null, so callers cannot tell a failure from an item
        // with no children.
        return childrenRepository.getPlaylistChildren(itemId).getOrNull()
    }

    private suspend fun fetchContentBy(itemId: String?): PlaylistItem? {
        itemId ?: return null
        return contentRepository
            .findPlaylistItem(itemId)
            .getOrNull()
            ?.apply { isLocked = ratingsLockPolicy.isLocked(ratingsList) }
    }

    private suspend fun fetchGeneralRecommendations(referenceContent: PlaylistItem): List<PlaylistItem>? =
        recommendationsRepository
            .getRecommendations(
                referenceContent.id,
                if (referenceContent.isEpisode) "series" else "movies"
            ).getOrNull()
}
