/*
 * A read-only content provider that answers search queries. onCreate pulls its dependencies from
 * the application's Hilt component, and query accepts only URIs whose first path segment is
 * "search". The first selection argument is normalised by TvMediaMetadata.searchableText.
 * Search-suggest URIs are answered by searchForGoogleDiscoverability, which fills a shared
 * reference with a cursor; other search URIs go to recommendationsUseCase.queryCursor. Insert,
 * update and delete always throw.
 */
package com.dalvezo.recommendations.providers

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.dalvezo.domain.model.recommendations.TvMediaMetadata
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.command.Logger
import app.discoverability.searchForGoogleDiscoverability
import kotlin.jvm.internal.Ref
import app.data.repository.ContentListRepository
import app.data.repository.TvSearchRepository
import app.data.repository.TvRecommendationSource

class TvMediaProvider : ContentProvider() {
    /**
     * If context is null, the lateinit fields stay unset, and the later read of
     * recommendationsUseCase in query throws UninitializedPropertyAccessException.
     */
    override fun onCreate(): Boolean {
        context?.applicationContext?.let { applicationContext ->
            EntryPoints.get(applicationContext, TvHomeRecommendationsUseCaseProvider::class.java).run {
                recommendationsUseCase = recommendationsUseCase()
                pageUseCase = pageUseCase()
                settingsUseCase = settingsUseCase()
            }
        }

        return true
    }

    /**
     * These are assigned only in onCreate, through the entry point.
     */
    lateinit var recommendationsUseCase: TvRecommendationSource
    lateinit var pageUseCase: ContentListRepository
    lateinit var settingsUseCase: TvSearchRepository

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // Any URI whose first path segment is not "search" is rejected. An empty path makes first()
        // throw NoSuchElementException.
        if (uri.pathSegments.first() != "search") {
            throw IllegalArgumentException("Invalid URI: $uri")
        }

        Logger.debug("TvMediaProvider", "Handling query for $uri ${selectionArgs?.firstOrNull()}")

        // The value is null when selectionArgs is null or empty, and then query returns a null
        // cursor without matching the URI.
        val query = if (selectionArgs != null) selectionArgs.firstOrNull()?.let { TvMediaMetadata.searchableText(it) } else null

        return query?.let {
            // The matcher is built on each call, and the URI's authority must match as well as its
            // path. Both the bare suggest path and one with a trailing segment map to code 3, so
            // ".../search/search_suggest_query/foo" takes the discoverability branch, while
            // ".../search/other" goes to queryCursor.
            if (UriMatcher(UriMatcher.NO_MATCH).apply {
                    addURI(
                        "com.jalvalor.androidtv",
                        "search/${SearchManager.SUGGEST_URI_PATH_QUERY}",
                        3
                    )
                    addURI(
                        "com.jalvalor.androidtv",
                        "search/${SearchManager.SUGGEST_URI_PATH_QUERY}/*",
                        3
                    )
                }.match(uri) == 3) {
                // The search writes its result into element, and if it never sets one the provider
                // returns null.
                val cursor = Ref.ObjectRef<Cursor?>()
                // runBlocking holds the calling thread until the search completes, while the
                // search itself runs on the IO dispatcher.
                runBlocking(Dispatchers.IO) {
                    searchForGoogleDiscoverability(query, cursor)
                }
                cursor.element
            } else recommendationsUseCase.queryCursor(query)
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Requested operation not supported")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw UnsupportedOperationException("Requested operation not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Requested operation not supported")
    }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * EntryPoints.get resolves this interface against the application's component, and each method
     * hands back one dependency.
     */
    interface TvHomeRecommendationsUseCaseProvider {

        fun recommendationsUseCase(): TvRecommendationSource

        fun pageUseCase(): ContentListRepository

        fun settingsUseCase(): TvSearchRepository
    }
}
