/*
 * Loads one page of a curation row, updates the items' lock state through MediaUtils, and passes
 * them to onLoaded only on success.
 */
package app.home.curations

import com.dalvezo.crackle.ui.home.HomeVm
import com.dalvezo.domain.model.PlaylistItem
import app.common.MediaUtils

class FetchRowCoroutine(
    private val homeVm: HomeVm,
    private val rowKey: String,
    private val page: Int,
    private val onLoaded: (List<PlaylistItem>) -> Unit
) {
    suspend operator fun invoke() {

        // The page stays in itemPositions while the request runs and is removed only on success,
        // so a failed fetch leaves it set.
        homeVm.itemPositions.put(rowKey, page)

        var contentItems: List<PlaylistItem>? = null
        // Requests page + 1, so page 0 asks for page 1.
        homeVm.fetchPlaylistItemsUseCase.getPlaylistItems(rowKey, page + 1).getOrNull()?.let {
            homeVm.itemPositions.remove(rowKey)
            MediaUtils.updateItemsLocked(homeVm, it, homeVm.getContentLockedUseCase)
            contentItems = it
        }

        contentItems?.let {
            MediaUtils.updateItemsLocked(homeVm, it, homeVm.getContentLockedUseCase)
            onLoaded(it)
        }
    }
}
