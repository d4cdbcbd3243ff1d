/*
 * Polls the ad marker repository every 500 ms until it returns a non-empty list, then publishes
 * that list to vm.adMarkers; a failed result counts as empty.
 */
package app.player2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.loadAdMarkersIfNeeded(
    vm: BasePlayerVm,
    trackingUrl: String
) {
    if (!isActive) return
    var possibleResult = vm.adMarkerRepository.getAdMarkers(trackingUrl)
    while (true) {
        val adMarkerList = possibleResult.getOrNull()
        vm.loggerService.log("We've loaded possibleResult=${adMarkerList}")
        if (adMarkerList.isNullOrEmpty()) {
            delay(500)
            // Cancellation is checked after each wait, so a cancelled scope ends polling without
            // publishing anything.
            if (!isActive) return
            possibleResult = vm.adMarkerRepository.getAdMarkers(trackingUrl)
        } else {
            vm.adMarkers.value = adMarkerList
            break
        }
    }
}
