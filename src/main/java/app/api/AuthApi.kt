/*
 * Declares the backend's endpoints as Retrofit suspend functions, and each relative path resolves
 * against the Retrofit instance's base URL, except in the two SSAI calls. Each call returns
 * Response rather than the body, so an HTTP error status arrives as a value instead of an
 * exception, and the unwrap helpers in ResponseUtils turn such a response into a failed Result.
 */
package app.api

import com.dalvezo.networking.base.BaseResponse
import com.dalvezo.networking.model.ActivationCodeDto
import com.dalvezo.networking.model.ActivationCodeRequestDto
import com.dalvezo.networking.model.CategoryDto
import com.dalvezo.networking.model.CurationHeroDto
import com.dalvezo.networking.model.CurationsResponseDto
import com.dalvezo.networking.model.DeviceAuthenticationDto
import com.dalvezo.networking.model.DeviceAuthenticationRequestDto
import com.dalvezo.networking.model.MediaResponseDto
import com.dalvezo.networking.model.PlaylistChildItemDto
import com.dalvezo.networking.model.PlaylistItemDto
import com.dalvezo.networking.model.PlaylistResponseDto
import com.dalvezo.networking.model.SSAISessionDto
import com.dalvezo.networking.model.SSAISessionRequestBodyDto
import com.dalvezo.networking.model.SuggestionsResponseDto
import com.dalvezo.networking.model.config.ConfigDto
import com.dalvezo.networking.model.playback.PlaybackInfoDto
import com.dalvezo.networking.model.ssai.SSAITrackingResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The backend's REST calls. Every answer but the SSAI ones comes in the BaseResponse envelope.
 * Calls marked with x-crackle-auth-required get the bearer token from AuthService.
 */
interface AuthApi {

    @GET("appconfig")
    suspend fun fetchConfig(): Response<BaseResponse<ConfigDto>>

    /**
     * Unit drops the body, so only the status code and headers tell the caller anything.
     */
    @GET("geo/region")
    suspend fun fetchClientRegion(): Response<Unit>

    @GET("content/{id}")
    suspend fun getContentById(@Path("id") id: String): Response<BaseResponse<PlaylistItemDto>>

    @GET("content/{id}/info")
    suspend fun getContentInfo(@Path("id") id: String): Response<BaseResponse<PlaylistItemDto>>

    /**
     * Here the envelope's data is a list of items, not one item.
     */
    @GET("content/{id}/children")
    suspend fun getChildrenByContentId(@Path("id") id: String): Response<BaseResponse<List<PlaylistChildItemDto>>>

    @GET("playback/{id}")
    suspend fun getPlaybackInfo(@Path("id") id: String): Response<BaseResponse<PlaybackInfoDto>>

    @GET("content/{id}/trailer")
    suspend fun getTrailerInfo(@Path("id") id: String): Response<BaseResponse<PlaylistChildItemDto>>

    @GET("curations/hero")
    suspend fun getHero(): Response<BaseResponse<CurationHeroDto>>

    @GET("curations/home")
    suspend fun getHomeCurations(): Response<BaseResponse<CurationsResponseDto>>

    /**
     * Wire names differ from parameter names: pageSize is sent as size, so page=2 and pageSize=20
     * request playlists/{playlistId}/items?page=2&size=20.
     */
    @GET("playlists/{playlistId}/items")
    suspend fun getPlaylistItems(
        @Path("playlistId") playlistId: String,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
    ): Response<BaseResponse<PlaylistResponseDto>>

    @GET("genres/movies")
    suspend fun getMovieGenres(): Response<BaseResponse<List<CategoryDto>>>

    /**
     * Retrofit omits a query parameter whose value is null, so a null filter sends no genre
     * parameter at all, and the two booleans are sent as true or false.
     */
    @GET("browse/movies")
    suspend fun getMovies(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("sortOrder") sortOptions: String,
        @Query("genre") filter: String?,
        @Query("enforceRating") enforceRating: Boolean,
        @Query("enforceRegion") enforceRegion: Boolean,
    ): Response<BaseResponse<MediaResponseDto>>

    @GET("genres/shows")
    suspend fun getShowsGenres(): Response<BaseResponse<List<CategoryDto>>>

    /**
     * Takes the same parameters as getMovies, sent under the same wire names.
     */
    @GET("browse/shows")
    suspend fun getShows(
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("sortOrder") sortOptions: String,
        @Query("genre") filter: String?,
        @Query("enforceRating") enforceRating: Boolean,
        @Query("enforceRegion") enforceRegion: Boolean,
    ): Response<BaseResponse<MediaResponseDto>>

    /**
     * pageSize goes out as size, and every other value goes out under the name in its annotation.
     */
    @GET("search")
    suspend fun searchContent(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("size") pageSize: Int,
        @Query("queryAsAnd") queryAsAnd: Boolean,
        @Query("fuzzy") fuzzy: Boolean,
        @Query("includeFacets") includeFacets: String,
        @Query("fields") fields: String,
    ): Response<BaseResponse<MediaResponseDto>>

    /**
     * limitResults goes out as limit, and the rest keep the names in their annotations.
     */
    @GET("search/suggestions")
    suspend fun searchSuggestions(
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("limit") limitResults: Int,
        @Query("order") order: String,
        @Query("suggestField") suggestField: String,
        @Query("fuzzy") fuzzy: Boolean,
        @Query("highlight") highlight: Boolean,
    ): Response<BaseResponse<SuggestionsResponseDto>>

    /**
     * The id fills the path, and the type becomes the type query parameter.
     */
    @GET("content/{id}/recommendations")
    suspend fun getRecommendations(
        @Path("id") cId: String,
        @Query("type") cType: String,
    ): Response<BaseResponse<List<PlaylistItemDto>>>

    /**
     * The request body is written by the converter the Retrofit instance was built with.
     */
    @POST("device/activationcode")
    suspend fun getActivationCode(@Body body: ActivationCodeRequestDto): Response<BaseResponse<ActivationCodeDto>>

    @POST("device/authenticate")
    suspend fun getAuthentication(@Body body: DeviceAuthenticationRequestDto): Response<BaseResponse<DeviceAuthenticationDto>>

    /**
     * Headers come from the caller at call time rather than from the auth-required marker, so the
     * caller decides what credentials the refresh carries.
     */
    @POST("auth/refresh")
    suspend fun refresh(@HeaderMap headers: Map<String, String>): Response<BaseResponse<DeviceAuthenticationDto>>

    /**
     * The one call in this interface that carries the marker header.
     */
    @Headers("x-crackle-auth-required: true")
    @POST("auth/logout")
    suspend fun logOut(): Response<Unit>

    @GET
    suspend fun getSSAITrackingInfo(@Url url: String): Response<SSAITrackingResponseDto>

    /**
     * Takes a full address as getSSAITrackingInfo does, and posts its body through the same
     * converter.
     */
    @POST
    suspend fun initSSAISession(@Url url: String, @Body body: SSAISessionRequestBodyDto): Response<SSAISessionDto>
}
