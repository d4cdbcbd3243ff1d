/*
 * Adds list decorations to a successful MediaResponse page. Every page except the first gets a
 * leading range label, and a trailing placeholder is added while totalItems exceeds the items
 * covered so far. Failed results and null values pass through untouched.
 */
package app.usecase

import com.dalvezo.domain.model.MediaResponse
import com.dalvezo.domain.model.Pagination
import app.content.hero.Identifiable
import content.PageRangeItem
import content.PlaceholderItem
import app.data.repository.MediaResponseMapper

class MediaPageMerger : MediaResponseMapper {

    // Adds the page range label and, while more items remain, a trailing placeholder
    override suspend fun mapPage(result: Result<MediaResponse>): Result<MediaResponse> {
        if (result.isFailure) return result
        val page = result.getOrNull() ?: return result

        val pagination = page.pagination
        val items = page.items

        val totalItems = pagination.totalItems
        val pageSize = pagination.pageSize
        val pageNumber = pagination.pageNumber

        // With pageSize 20, pageNumber 2 and totalItems 50, 40 < 50, so 20 items become "21-40",
        // the items, and a placeholder. A page holding more items than pageSize is returned
        // unchanged.
        val pageItems = if (pageSize * pageNumber < totalItems) {
            buildPageRanges(pagination, items.size) + items + PlaceholderItem("")
        } else if (items.size <= pageSize) {
            buildPageRanges(pagination, items.size) + items
        } else {
            items
        }

        return Result.success(page.copy(items = pageItems))
    }

    private fun buildPageRanges(
        pagination: Pagination,
        total: Int
    ): List<Identifiable> {
        // The first page never gets a range label.
        if (pagination.pageNumber == 1) return arrayListOf()
        // The start comes from the page position and the end from the actual item count. Page 3
        // with 10 items and pageSize 20 gives "41-50".
        return mutableListOf(
            PageRangeItem(
                "${1 + (pagination.pageSize * (pagination.pageNumber - 1))}-" +
                    "${(total + (pagination.pageSize * (pagination.pageNumber - 1)))}"
            )
        )
    }
}
