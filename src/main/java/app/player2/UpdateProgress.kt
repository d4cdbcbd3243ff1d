package app.player2

suspend fun updateProgress(
	vm: BasePlayerVm,
	currentPosition: Double,
	duration: Double,
	isActive: Boolean
) {
	// Nothing is saved when no item is loaded. The isActive flag is stored as isVisible.
	val id = vm.playlistItemLiveData.value?.id ?: return
	vm.watchHistoryRepository.updateProgress(
		contentId = id,
		progress = currentPosition,
		percentage = duration,
		isCompleted = isActive
	)
}
