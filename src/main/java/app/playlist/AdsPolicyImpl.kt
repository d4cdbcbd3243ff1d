/*
 * Reports playback ads as enabled only when both isAdsEnabled and isFireTv are true, and never as
 * available or premium.
 */
package app.playlist

import app.data.repository.AppConfig
import app.data.repository.PlaybackCapabilities

class AdsPolicyImpl(
    val deviceInfo: AppConfig
) : PlaybackCapabilities {
    override fun isEnabled(): Boolean {
        return deviceInfo.isAdsEnabled && deviceInfo.isFireTv
    }
    override fun isAvailable(): Boolean = false
    override fun isPremium(): Boolean = false
}
