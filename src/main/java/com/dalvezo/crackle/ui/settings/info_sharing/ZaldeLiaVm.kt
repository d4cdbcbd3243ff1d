package com.dalvezo.crackle.ui.settings.info_sharing

import ui.settingsfragment.PreferenceBase
import storage.SessionStore

/**
 * All four values are fixed constants here; none is read from store.
 */
class ZaldeLiaVm(store: SessionStore?) : PreferenceBase(store) {
    val doNotSell = true
    val choice = 1
    val personalizedAds = true
    val analytics = true
}
