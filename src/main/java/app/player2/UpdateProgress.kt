package app.player2

suspend fun updateProgress(
	vm: BasePlayerVm,
	currentPosition: Double,
	percent: Double,
	finished: Boolean
) {
	// Nothing is saved when no item is loaded. The finished flag is stored as isCompleted.
	val id = vm.playlistItemLiveData.value?.id ?: return
	vm.watchHistoryRepository.updateProgress(
		contentId = id,
		progress = currentPosition,
		percentage = percent,
		isCompleted = finished
	)
}
