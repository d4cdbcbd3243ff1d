/*
 * Turns a deeplink held in saved state into a playlist item published as LiveData. load does
 * nothing more than hide loading when an item is already present or no deeplink exists. Otherwise
 * it looks up the deeplink's content id in a coroutine and posts the found item, or null when
 * there is none, while showing and hiding the loading indicators around the lookup.
 */
package com.dalvezo.crackle.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dalvezo.domain.model.Deeplink
import com.dalvezo.domain.model.PlaylistItem
import kotlinx.coroutines.launch
import app.livedata.ChangeTrackingLiveData
import logging.Logger
import app.data.repository.PlaylistItemFinder
import viewmodel.BaseViewModel

class MainVm(
    private val state: SavedStateHandle,
    private val contentByIdUseCase: PlaylistItemFinder,
    private val loggingService: Logger
) : BaseViewModel() {

    /**
     * The "deeplink" key is read once, on first access. Later changes to that key in state are not
     * seen.
     */
    private val deeplink = lazy { state.get<Deeplink>("deeplink") }

    /**
     * Returns false when there is no deeplink.
     */
    fun isPlayContent(): Boolean = deeplink.value?.playContent ?: false

    /**
     * Exposed as read-only, but load casts it to MutableLiveData to post values, so the concrete
     * ChangeTrackingLiveData must be mutable.
     */
    val playlistItem: LiveData<PlaylistItem> = ChangeTrackingLiveData<PlaylistItem>()

    fun load() {
        loggingService.info("loading main content")
        // A posted null counts as empty here, so a retry after a failed lookup looks the content
        // up again.
        if (playlistItem.value != null) return hideLoading()

        viewModelScope.launch {
            val deepLinkContent = deeplink.value ?: return@launch hideLoading()
            showDeepLinkLoading()
            loggingService.info("Getting deeplink Info for ${deepLinkContent.contentId}, playContent = ${isPlayContent()}")
            val tmpResult: Result<PlaylistItem?> =
                contentByIdUseCase.findPlaylistItem(deepLinkContent.contentId)

            // A failed Result and a successful null both give null and take the error branch.
            val content = tmpResult.getOrNull()

            if (content == null) {
                loggingService.e(
                    tmpResult.exceptionOrNull() ?: Exception("Error In getting deeplink ${deepLinkContent.contentId}"),
                    "No Deeplink content found for ${deepLinkContent.contentId}"
                )
                (playlistItem as MutableLiveData<PlaylistItem?>).postValue(null)
                // Only the failure branch hides the deeplink indicator; when content is found it
                // stays shown.
                hideDeepLinkLoading()
            } else {
                loggingService.info("Found deeplink Info for ${content.title}")
                (playlistItem as MutableLiveData<PlaylistItem?>).postValue(content)
            }
            // The general loading indicator is hidden in both branches.
            hideLoading()
        }
    }
}
