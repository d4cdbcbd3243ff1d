/*
 * Wraps AuthApi calls and turns each response into a Result through unwrapResponse,
 * unwrapListResponse or explicit body checks. fetchContentById is the one path that enriches
 * content: the fetched item passes through preLoadEpisodeDuration and then preloadSeason, both of
 * which make further API calls. These calls either mutate the item in place (parent, season,
 * seasons) or replace it with a new Result. initSSAISession builds an ad config from AdsParams and
 * turns the server's relative manifest and tracking paths into absolute https URLs on the request
 * host.
 */
package app.content

import com.dalvezo.domain.model.playback.AdsParams
import app.api.AuthApi
import app.common.getErrorException
import app.common.unwrapListResponse
import app.common.unwrapResponse
import app.common2.SortOrder
import app.content.hero.HeroContentItem
import com.dalvezo.domain.model.ActivationCode
import com.dalvezo.domain.model.Category
import com.dalvezo.domain.model.ContentType
import com.dalvezo.domain.model.DeviceCodeResponse
import com.dalvezo.domain.model.MediaResponse
import com.dalvezo.domain.model.Playlist
import com.dalvezo.domain.model.PlaylistChildItem
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.Suggestion
import com.dalvezo.domain.model.playback.PlaybackInfo
import com.dalvezo.domain.model.playback.SSAISession
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo
import com.dalvezo.networking.model.ActivationCodeRequestDto
import com.dalvezo.networking.model.DeviceAuthenticationRequestDto
import com.dalvezo.networking.model.SSAISessionDto
import com.dalvezo.networking.model.SSAISessionRequestBodyDto
import com.dalvezo.networking.model.SortOptionsDto
import com.dalvezo.networking.model.getSortOptionName
import com.dalvezo.networking.model.config.AdsConfigDto
import java.net.URL

class ContentService(val api: AuthApi) {

    /**
     * Order matters: images are merged before preloadSeason runs, and preloadSeason may then
     * attach season and parent data to the merged item or swap a movie for its first child.
     */
    suspend fun fetchContentById(id: String): Result<PlaylistItem> =
        api.getContentById(id).unwrapResponse().preLoadEpisodeDuration().preloadSeason()

    /**
     * Skips both enrichment steps, so it makes exactly one API call.
     */
    suspend fun fetchEpisodeItemById(id: String): Result<PlaylistItem> =
        api.getContentById(id).unwrapResponse()

    suspend fun fetchHero(): Result<HeroContentItem> =
        api.getHero().unwrapResponse()

    suspend fun fetchHomeCurations(): Result<List<Playlist>> =
        api.getHomeCurations().unwrapResponse()

    suspend fun fetchMovieGenres(): Result<List<Category>> =
        api.getMovieGenres().unwrapListResponse()

    /**
     * SortOrder is mapped to SortOptionsDto by ordinal, so both enums must list their constants in
     * the same order; an ordinal past the end of SortOptionsDto throws instead of returning a
     * failure.
     */
    suspend fun fetchMovies(
        sortOptions: SortOrder,
        page: Int,
        filter: String?,
        pageSize: Int
    ) = api.getMovies(
        page = page,
        pageSize = pageSize,
        sortOptions = getSortOptionName(SortOptionsDto.values()[sortOptions.ordinal]),
        filter = filter,
        true,
        true,
    ).unwrapResponse()

    /**
     * Playable types are fetched directly. For other types, the content info's data id is used for
     * a second playback request.
     */
    suspend fun fetchPlaybackInfo(id: String, type: ContentType): Result<PlaybackInfo> =
        if (type.isPlayable) {
            api.getPlaybackInfo(id).unwrapResponse()
        } else {
            val responseWrapper = api.getContentInfo(id)

            val watchables = responseWrapper.body()?.data?.let { api.getPlaybackInfo(id = it.id) }

            // A null body or null data skips the second request, and the failure is then built
            // from the content-info response.
            if (watchables != null) {
                watchables.unwrapResponse()
            } else {
                Result.failure(responseWrapper.getErrorException())
            }
        }

    /**
     * Page size is fixed at 10 regardless of caller.
     */
    suspend fun fetchPlaylistItemsById(id: String, page: Int): Result<List<PlaylistItem>> =
        api.getPlaylistItems(playlistId = id, page = page, pageSize = 10).unwrapResponse()

    /**
     * Search parameters other than query and paging are fixed: queryAsAnd is false, fuzzy matching
     * is on, facets come from Channels, and only Title and Cast are searched.
     */
    suspend fun fetchSearchContent(query: String, page: Int, pageSize: Int): Result<MediaResponse> {
        return api.searchContent(
            query = query,
            page = page,
            pageSize = pageSize,
            queryAsAnd = false,
            fuzzy = true,
            includeFacets = "Channels",
            fields = "Title,Cast",
        ).unwrapResponse()
    }

    /**
     * Capped at 10 results ordered by Title, with fuzzy matching on and highlighting off.
     */
    suspend fun fetchSearchSuggestions(query: String, page: Int): Result<List<Suggestion>> =
        api.searchSuggestions(
            query = query,
            page = page,
            limitResults = 10,
            order = "Title",
            suggestField = "Channels",
            fuzzy = true,
            highlight = false,
        ).unwrapResponse()


    /**
     * Same ordinal-based sort mapping as fetchMovies, so the same enum ordering rule applies.
     */
    suspend fun fetchShows(
        sortOptions: SortOrder,
        page: Int,
        filter: String?,
        pageSize: Int
    ) = api.getShows(
        page = page,
        pageSize = pageSize,
        sortOptions = getSortOptionName(SortOptionsDto.values()[sortOptions.ordinal]),
        filter = filter,
        true,
        true,
    ).unwrapResponse()

    suspend fun fetchShowsGenres(): Result<List<Category>> =
        api.getShowsGenres().unwrapListResponse()

    suspend fun fetchTrailerInfo(id: String): Result<PlaylistChildItem> =
        api.getTrailerInfo(id).unwrapResponse()

    suspend fun getActivationCode(activationCodeRequestDto: ActivationCodeRequestDto): Result<ActivationCode> =
        api.getActivationCode(activationCodeRequestDto).unwrapResponse()

    suspend fun getAuthentication(deviceAuthenticationRequestDto: DeviceAuthenticationRequestDto): Result<DeviceCodeResponse> =
        api.getAuthentication(deviceAuthenticationRequestDto).unwrapResponse()

    suspend fun getChildrenByContentId(id: String): Result<List<PlaylistChildItem>> =
        api.getChildrenByContentId(id).unwrapListResponse()

    suspend fun getRecommendationsByIdAndType(id: String, type: String): Result<List<PlaylistItem>> =
        api.getRecommendations(cId = id, cType = type).unwrapListResponse()

    suspend fun getSSAITrackingInfo(id: String): Result<List<AdMarkerInfo>> {
        val response = api.getSSAITrackingInfo(id)
        val adMarkers = response.body()?.toDomain()
        if (!response.isSuccessful || adMarkers == null) {
            return Result.failure(response.getErrorException())
        }
        return Result.success(adMarkers)
    }

    suspend fun initSSAISession(url: String, adsParams: AdsParams): Result<SSAISession> {
        // java.net.URL throws MalformedURLException for an unparsable url, and that exception
        // escapes rather than becoming a failure Result.
        val host = URL(url).host
        // Ad parameters are passed to the config in declaration order.
        val adsConfig = AdsConfigDto(
            adsParams.component1(),
            adsParams.component2(),
            adsParams.component3(),
            adsParams.component4(),
            adsParams.component5(),
            adsParams.component6(),
            adsParams.component7(),
            adsParams.component8(),
            adsParams.component9(),
            adsParams.component10(),
            adsParams.component11(),
            adsParams.component12(),
            adsParams.component13(),
            adsParams.component14(),
            adsParams.component15(),
            adsParams.component16(),
            adsParams.component17(),
            adsParams.component18(),
            adsParams.component19(),
            adsParams.component20(),
            adsParams.component21(),
            adsParams.component22(),
            adsParams.component23(),
            adsParams.component24(),
            adsParams.component25(),
            adsParams.component26(),
            adsParams.component27(),
            adsParams.component28(),
            adsParams.component29(),
        )
        val body = SSAISessionRequestBodyDto(adsConfig)
        val response = api.initSSAISession(url, body)
        // Only an SSAISessionDto body counts as success; a null body yields a failure built from
        // the response.
        val ssaiSession = when (val data = response.body()) {
            is SSAISessionDto -> data
            else -> return Result.failure(response.getErrorException())
        }

        // The scheme is forced to https and only the host of the request url is kept, so any port
        // or path from the original url is dropped before the returned paths are appended.
        return Result.success(
            SSAISession(
                manifestUrl = "https://$host${ssaiSession.manifestUrl}",
                trackingUrl = "https://$host${ssaiSession.trackingUrl}",
            )
        )
    }

    suspend fun logOut() {
        // Exceptions from the logout call are swallowed, so callers cannot tell whether it
        // succeeded.
        try {
            api.logOut()
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }

    /**
     * Acts only on a successful episode whose durationInSeconds is 0. Any miss along the way
     * returns the original Result unchanged.
     */
    suspend fun Result<PlaylistItem>.preLoadEpisodeDuration(): Result<PlaylistItem> {
        val episode = getOrNull()
        if (episode == null || !episode.isEpisode || episode.durationInSeconds != 0) return this

        val children = getChildrenByContentId(episode.id).getOrNull()

        val singleChild = children?.firstOrNull()
        if (singleChild == null) {
            return this
        }

        // The full item of the first child is loaded to merge its images.
        val singleEpisode = api.getContentById(id = singleChild.id).unwrapResponse().getOrNull()
        if (singleEpisode == null) {
            return this
        }

        // The result takes the child's assets but replaces their images with the episode's images
        // followed by the child's.
        val updatedEpisode = episode.copy(
            assets = singleEpisode.assets.copy(
                images = episode.assets.images + singleEpisode.assets.images,
            )
        )

        return Result.success(updatedEpisode)
    }

    /**
     * The branches are tried in order, so an item flagged as more than one type is handled only by
     * the first matching branch.
     */
    suspend fun Result<PlaylistItem>.preloadSeason(): Result<PlaylistItem> {
        val content = getOrNull() ?: return this

        when {
            content.isEpisode -> {
                val episode = content

                // An episode without parentId throws IllegalStateException, which propagates out
                // of fetchContentById rather than becoming a failure.
                val seasonId = checkNotNull(episode.parentId)

                val season = api.getContentById(seasonId).unwrapResponse()

                // A failed season fetch replaces the episode's Result, so fetchContentById fails
                // even though the episode itself loaded.
                if (season.isFailure) {
                    return season
                }

                // The season's parent is fetched when present; if that fetch fails, content.parent
                // is set to null. The season is stored after the parent.
                season.getOrNull()?.let { s ->
                    s.parentId?.let { parentId ->
                        val parent = api.getContentById(parentId).unwrapResponse().getOrNull()
                        content.parent = parent
                    }
                    content.season = s
                }

                // The item was mutated in place, so returning the same Result carries the new
                // fields.
                return this
            }

            content.isMovie -> {
                val movie = content

                // A movie is replaced by the full item of its first child. If fetching that item
                // fails, the failure is returned instead of the movie.
                val children = getChildrenByContentId(movie.id).getOrNull()
                val singleChild = children?.firstOrNull()
                if (singleChild == null) {
                    return this
                }
                return api.getContentById(singleChild.id).unwrapResponse()
            }

            // seasons is assigned only when the children call succeeds; otherwise it keeps its
            // previous value.
            content.isSeries -> {
                val series = content

                api.getChildrenByContentId(series.id).unwrapListResponse().getOrNull()
                    ?.let {
                        series.seasons = it
                    }
                return this
            }

            // Without a parentId, the film is returned untouched, and a failed parent fetch leaves
            // parent unchanged.
            content.isFeatureFilm -> {
                val movie = content
                val parentId = content.parentId ?: return this
                api.getContentById(parentId).unwrapResponse().getOrNull()?.let { parent ->
                    movie.parent = parent
                }

                return this
            }

            else -> return this
        }
    }
}
