/*
 * Assembles the TV home screen recommendation channel from the first playlist's items. It takes
 * the first playlist, loads its items by content id, and wraps them as media metadata in one fixed
 * collection titled with the app label, plus a background sharing that collection's id. The result
 * succeeds only when the item load ran and succeeded; otherwise it carries the item error or a
 * generic exception.
 */
package app.usecase

import android.net.Uri
import app.data.repository.AppConfig
import app.data.repository.PlaylistItemsRepository
import app.data.repository.PlaylistRepository
import app.data.repository.RecommendationChannelRepository
import app.network.apiBaseUrl
import com.dalvezo.domain.model.RecommendationChannel
import com.dalvezo.domain.model.recommendations.TvMediaBackground
import com.dalvezo.domain.model.recommendations.TvMediaCollection
import com.dalvezo.domain.model.recommendations.TvMediaMetadata

class TvHomeRecommendationsUseCase(
    private val playlistSource: PlaylistRepository,
    private val metadataSource: PlaylistItemsRepository,
    private val appConfig: AppConfig,
) : RecommendationChannelRepository {

    override suspend fun getRecommendationChannel(): Result<RecommendationChannel> {

        // A failed fetch or an empty playlist list yields null.
        val resultPlaylists = playlistSource.getPlaylists().getOrNull()?.firstOrNull()

        // Stays null when no playlist is available, which later becomes the generic failure.
        val resultPlaylistItemsUnwrap = resultPlaylists?.let {
            metadataSource.getPlaylistItems(it.source.contentId)
        }

        val collections: List<TvMediaCollection> =
            listOf(
                TvMediaCollection(
                    "default",
                    "Videos by ${appConfig.appLabel}",
                    "Videos by ${appConfig.appLabel}",
                    Uri.parse(apiBaseUrl() + "media/poster.png")
                )
            )

        // The channel's art is the backend's (the setting api.baseUrl). The background is linked to
        // the collection by sharing its id.
        val backgrounds = listOf(
            TvMediaBackground(
                collections.first().id,
                Uri.parse(apiBaseUrl() + "media/poster.png")
            )
        )

        // Built before the outcome is known; after a failed item load its metadata list is empty
        // and the channel is discarded.
        val recommendationChannel =
            RecommendationChannel(
                resultPlaylistItemsUnwrap?.getOrNull()?.filterNotNull()?.map {
                    // Null items are dropped first, and each remaining item is tagged with the
                    // collection id "default".
                    TvMediaMetadata.init(it, collections.first().id)
                }.orEmpty(),
                collections,
                backgrounds
            )

        // Without loaded playlist items the channel is reported as a failure.
        val resultPlaylistItems: Result<RecommendationChannel> =
            when {
                // A playlist fetch failure reaches here only as null, so the generic message
                // replaces its exception.
                resultPlaylistItemsUnwrap == null || resultPlaylistItemsUnwrap.isFailure -> {
                    Result.failure(
                        resultPlaylistItemsUnwrap?.exceptionOrNull()
                            ?: Exception("Something went wrong !")
                    )
                }

                else -> Result.success(recommendationChannel)
            }

        return resultPlaylistItems
    }
}
