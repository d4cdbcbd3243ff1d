package app.discoverability

import android.database.Cursor
import com.dalvezo.domain.model.recommendations.TvMediaMetadata
import com.dalvezo.recommendations.providers.TvMediaProvider
import kotlin.jvm.internal.Ref

/**
 * Fetches discoverability content for [query], stores it and puts the stored result into [cursor].
 * Returns null when no content list was found.
 */
internal suspend fun TvMediaProvider.searchForGoogleDiscoverability(query: String, cursor: Ref.ObjectRef<Cursor?>): Unit? {
    // With no content list this returns null, saving nothing and leaving cursor untouched.
    val items = pageUseCase.searchContent(TvMediaMetadata.searchableText(query))?.filterNotNull() ?: return null
    settingsUseCase.saveSearchResults(items)
    // Queried only after saveSearchResults returns.
    cursor.element = settingsUseCase.queryCursor(query)
    return Unit
}
