/*
 * Builds the first home screen rows by fetching the hero item and the curated playlist list in
 * parallel. Once both finish, the hero leads homeRows, the first three playlists load as rows, and
 * the rest wait in homeVm.playlists for later calls. It shares homeVm's pendingCount, uiState,
 * homeRows and playlists, and shows loading before any of this.
 */
package app.home.curations

import com.dalvezo.crackle.ui.home.HomeVm
import com.dalvezo.domain.model.Playlist
import app.common.asMutable
import app.content.hero.HeroContentItem
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class FetchCurationsCoroutine(private val homeVm: HomeVm) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        homeVm.showLoading()
        // Drops playlists left pending from an earlier run so they are not loaded later.
        homeVm.playlists.get()?.clear()
        var heroRef: HeroContentItem? = null
        val playlistRef = mutableListOf<Playlist>()
        val contentItems = mutableListOf<HeroContentItem>()
        val playlistDeferred = listOf(
            coroutineScope.async {
                // pendingCount counts misses, so three failed calls leave it at 3 and the loop
                // returns before a fourth call.
                homeVm.pendingCount = 0

                // Ask for the hero item until it arrives, giving up after three misses 500 ms apart.
                var heroItem: HeroContentItem?
                do {
                    // Stops retrying once the scope is cancelled, which leaves heroRef null.
                    if (!isActive) {
                        return@async
                    }

                    if (homeVm.pendingCount >= 3) {
                        return@async
                    }

                    heroItem = homeVm.getHeroUseCase.getHero().getOrNull()
                    if (heroItem == null) {
                        homeVm.pendingCount++
                        delay(500L)
                    }
                } while (heroItem == null)
                val item2: HeroContentItem = heroItem
                heroRef = item2
                val playlistItem = homeVm.getContentByIdUseCase.findPlaylistItem(item2.mediaContentId).getOrNull()
                item2.contentItem = playlistItem
                // History is kept under the item fetched (a movie's feature film), as the history observer matches it.
                item2.history = homeVm.contentHistoryUseCases.fetchHistoryItem(playlistItem?.id ?: item2.mediaContentId)
                // Only series get season state, so movies and a missing item skip this step.
                if (playlistItem != null && playlistItem.isSeries) {
                    homeVm.loadSeasonState(playlistItem, item2)
                }
            },
            coroutineScope.async {
                homeVm.getHomeCurationsUseCase.getPlaylists().getOrNull()?.let {
                    playlistRef.addAll(it.filterNotNull())
                }
            },
        )

        // Rows are built only after both fetches finish.
        playlistDeferred.awaitAll()
        if (heroRef == null) {
            // With no hero, an empty item is used so uiState and the first home row still get a
            // value.
            HeroContentItem("", "", emptyList(), "", "", "", "", "", null, null, null, null, false).let {
                heroRef = it
            }
        }
        heroRef?.let { heroContentItem ->
            homeVm.uiState.value = heroContentItem
            contentItems.add(0, heroContentItem)
        }
        homeVm.homeRows.asMutable().value = contentItems
        // Load the first three rows now and keep the rest for later.
        val playlists = playlistRef.take(3)
        // Each of up to three rows loads in order, 150 ms apart.
        for (i in playlists.indices) {
            delay(150L)
            val playlist = playlistRef[i]
            homeVm.loadPlaylistRow(playlist)
        }
        // For example, five playlists load three now and store the last two; with three or fewer,
        // homeVm.playlists keeps the list cleared above.
        val remaining = playlistRef.size - playlists.size
        if (remaining > 0) {
            homeVm.playlists =
                AtomicReference(playlistRef.takeLast(remaining).toMutableList())
        }
    }
}
