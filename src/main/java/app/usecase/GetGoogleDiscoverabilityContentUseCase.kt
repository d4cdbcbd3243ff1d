/*
 * Runs a content search and returns the matching items, or null when the request fails.
 */
package app.usecase

import app.content.ContentService
import app.content.hero.Identifiable
import app.data.repository.ContentListRepository

class GetGoogleDiscoverabilityContentUseCase(private val contentApi: ContentService) :
    ContentListRepository {
    override suspend fun searchContent(query: String): List<Identifiable>? {
        // Asks for a single item on page 1.
        val result = contentApi.fetchSearchContent(query = query, page = 1, pageSize = 1)
        // A success with no payload gives an empty list, and only a failure gives null.
        return if (result.isSuccess) result.getOrNull()?.items ?: emptyList()
        else null
    }
}
