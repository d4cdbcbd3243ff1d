/*
 * Looks up trailer playback info by content id and posts ready playback params to the view model.
 * It returns without posting when the id is null or the lookup fails.
 */
package app.trailer

import com.dalvezo.crackle.ui.trailer.TrailerPlayerViewModel
import com.dalvezo.domain.model.ContentType
import com.dalvezo.domain.model.playback.PlaybackParams

suspend fun fetchTrailerByIdCoroutine(contentId: String?, viewModel: TrailerPlayerViewModel) {
    if (contentId == null) return

    val playbackInfo = viewModel.getPlaybackInfoUseCase.getPlaybackInfo(
        contentId,
        ContentType.TRAILER
    ).getOrNull()

    if (playbackInfo == null) return

    // postValue rather than a direct set, since this runs from a background dispatcher.
    viewModel.playbackParams.postValue(PlaybackParams(
        null,
        playbackInfo,
        true,
        viewModel.getVmapUseCase.resolveVmapUrl(
            "",
            null,
            playbackInfo,
            null
        ),
        0.0
    ))
}
