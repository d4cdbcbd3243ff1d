/*
 * Loads the next pending playlist row and removes it from the queue only when the result has
 * items, so a load without items stays queued for the next call.
 */
package app.home.curations

import com.dalvezo.crackle.ui.home.HomeVm

class LoadMoreCurationsCoroutine(private val homeVm: HomeVm) {

    suspend operator fun invoke() {
        homeVm.playlists.get()
            ?.firstOrNull()
            ?.let {
                homeVm.loadPlaylistRow(it)
            }
            ?.let {
                it.items?.let {
                    homeVm.playlists.get()?.removeAt(0)
                }
            }
    }
}
