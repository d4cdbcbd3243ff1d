/*
 * Loads categories; both the list and its entries may be null.
 */
package app.data.repository

import com.dalvezo.domain.model.Category

interface CategoryRepository {
    suspend fun getCategories(): Result<List<Category?>?>
}
