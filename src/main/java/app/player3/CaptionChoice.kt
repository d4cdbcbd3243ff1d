package app.player3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalvezo.domain.model.CaptionSource

/**
 * The viewer's caption choice, which the player view applies to each source and the closed-captions
 * dialog sets: off until a track is picked, and kept while the program runs (the composition root
 * holds one).
 */
class CaptionChoice : CaptionSettings {
    private val settings = MutableLiveData(CaptionSource.offCaptionSource)

    override fun setSettings(settings: CaptionSource) {
        this.settings.value = settings
    }

    override fun getSettingsLiveData(): LiveData<CaptionSource> = settings

    override fun getSettings(): CaptionSource = settings.value!!
}
