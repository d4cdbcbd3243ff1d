/*
 * Fetches up-next tray parameters for an item into vm.upNextParams; a null item leaves them
 * unchanged.
 */
package app.player2

import com.dalvezo.domain.model.PlaylistItem
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadUpNextSuggestions(
	vm: BasePlayerVm,
	item: PlaylistItem?
) {
	if (item == null) return
	vm.upNextParams.value = vm.upNextRepository.getUpNextTrayParams(item)
}
