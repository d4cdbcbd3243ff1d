package com.dalvezo.crackle.ui.settings.info_sharing

import ui.settingsfragment.PreferenceBase
import storage.SessionStore

/**
 * All four values are fixed constants here; none is read from store.
 */
class ZaldeLiaVm(store: SessionStore) : PreferenceBase(store) {
    val doNotSell = true
    val choice = 1
    val personalizedAds = true
    val analytics = true

    /**
     * Saves the do-not-sell choice as the third character of the US privacy string, which the ad
     * parameters carry: 'Y' when checked.
     */
    fun setDoNotSell(checked: Boolean) {
        val ccpa = getSetting().ccpa
        setSetting(getSetting().copy(ccpa = ccpa.take(2) + (if (checked) 'Y' else 'N') + ccpa.drop(3)))
    }
}
