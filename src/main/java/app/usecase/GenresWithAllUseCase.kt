/*
 * Builds the genre list for a category screen: fetches show genres from the content service and
 * puts a synthetic "all" entry, labelled with the localized all string, first. A failed fetch is
 * passed through unchanged.
 */
package app.usecase

import android.content.Context
import app.content.ContentService
import app.data.repository.CategoryListRepository
import com.dalvezo.domain.model.Category
import com.jalvalor.androidtv.R

class GenresWithAllUseCase(
    private val api: ContentService,
    context: Context
) : CategoryListRepository {

    private val allCategory: Category

    init {
        context.getString(R.string.all).let {
            allCategory = Category(
                "genre_all_id",
                it,
                "Genre",
                it
            )
        }
    }

    override suspend fun getCategoryList(): Result<List<Category>> {
        return api.fetchShowsGenres().fold(
            onFailure = {
                Result.failure(it)
            },
            onSuccess = {
                Result.success(buildList {
                    // Its id genre_all_id is what ShowsUseCase checks to drop the genre filter.
                    add(allCategory)
                    addAll(it)
                })
            }
        )
    }
}
