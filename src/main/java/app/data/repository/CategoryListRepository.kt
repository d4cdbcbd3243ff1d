/*
 * Loads all categories; entries in the returned list may be null.
 */
package app.data.repository

import com.dalvezo.domain.model.Category

interface CategoryListRepository {
    suspend fun getCategoryList(): Result<List<Category?>>
}
