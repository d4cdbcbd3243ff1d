/*
 * Searches content by query text; the list and its entries are nullable, with no Result wrapper.
 */
package app.data.repository

import app.content.hero.Identifiable

interface ContentListRepository {
    suspend fun searchContent(query: String): List<Identifiable?>?
}
