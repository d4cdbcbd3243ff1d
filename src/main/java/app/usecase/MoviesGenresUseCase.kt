/*
 * Supplies genre categories from the content service with a local "All" entry placed first. Its id
 * "genre_all_id" is the one MoviesUseCase reads as no genre filter.
 */
package app.usecase

import android.content.Context
import app.content.ContentService
import app.data.repository.CategoryRepository
import com.dalvezo.domain.model.Category
import com.jalvalor.androidtv.R

class MoviesGenresUseCase(
    private val api: ContentService,
    context: Context,
) : CategoryRepository {
    // Synthetic "All" entry placed ahead of the fetched genres
    private val allGenresCategory =
        context.getString(R.string.all).let { allLabel ->
            Category(
                "genre_all_id",
                allLabel,
                "Genre",
                allLabel,
            )
        }

    override suspend fun getCategories(): Result<List<Category>> {
        val result = api.fetchMovieGenres()
        // A failed fetch is returned as is, without the All entry. On success, three fetched
        // genres give four entries, with All first.
        if (result.isFailure) return result
        val list = mutableListOf<Category>()
        list.add(allGenresCategory)
        result.getOrNull()?.let(list::addAll)
        return Result.success(list)
    }
}
