/*
 * Holds caption preferences as a CaptionSource, read directly or observed through LiveData.
 */
package app.player3

import androidx.lifecycle.LiveData
import com.dalvezo.domain.model.CaptionSource

interface CaptionSettings {
    fun setSettings(settings: CaptionSource)
    fun getSettingsLiveData(): LiveData<CaptionSource>
    fun getSettings(): CaptionSource
}
