/*
 * Fetches query suggestions; the list is non-null but its entries may be null.
 */
package app.data.repository

import com.dalvezo.domain.model.Suggestion

interface SuggestionRepository {
    suspend fun getSuggestions(query: String): Result<List<Suggestion?>>
}
