/*
 * Returns search suggestions for a query straight from the content service, always passing 1 as
 * the second argument.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.SuggestionRepository
import com.dalvezo.domain.model.Suggestion

class SuggestionUseCase(
    private val api: ContentService
) : SuggestionRepository {

    override suspend fun getSuggestions(query: String): Result<List<Suggestion>> {
        return api.fetchSearchSuggestions(query, 1)
    }
}
