/*
 * Backs the basic settings screen. updateState copies caption, maturity level and autoplay values
 * from getSetting into LiveData, plus whether the session PIN is non-blank. Age-group choices
 * branch on restricted. When it is false, a choice only emits a navigation event. Otherwise it
 * stores the new contentMode through setSetting and updates ageGroup at once.
 */
package com.dalvezo.crackle.ui.settings.basic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.playlist.AppVersionSource
import app.common.asMutable
import app.livedata.ChangeTrackingLiveData
import app.maturity.MaturityLevel
import ui.settingsfragment.PreferenceBase
import storage.SessionStore

class BasicSettingsVm(
    sessionStore: SessionStore,
    private val appInfoUseCase: AppVersionSource
) : PreferenceBase(sessionStore),
    AppVersionSource by appInfoUseCase {

    val toggleEnabled = MutableLiveData(true)
    val toggleOn = MutableLiveData(false)
    val ageGroup = MutableLiveData(MaturityLevel.GROWN)
    /**
     * Exposed as read-only LiveData; the select methods write to it through asMutable.
     */
    val navigation: LiveData<AgeGroup> = ChangeTrackingLiveData<AgeGroup>()
    val restricted = MutableLiveData(false)
    val showRestrictedNotice = MutableLiveData(false)

    init {
        // restricted keeps its default false here, so age choices navigate until
        // refreshRestriction runs.
        updateState()
    }

    // Re-reads whether the current session holds a non-blank PIN
    fun refreshRestriction() {
        restricted.value = !store.getSession().pin.isBlank()
        updateState()
    }

    fun updateState() {
        val pref = getSetting()
        toggleOn.value = pref.closedCaption
        ageGroup.value = pref.maturityLevel
        // toggleEnabled follows autoPlayTrailer from the stored setting.
        toggleEnabled.value = pref.autoPlayTrailer
        // The notice follows the PIN directly, not the current value of restricted.
        showRestrictedNotice.value = !store.getSession().pin.isBlank()
    }

    fun selectKids() {
        // Comparing with false sends a null restricted value down the saving branch, the same as
        // true.
        if (restricted.value == false) {
            navigation.asMutable().value = AgeGroup.KIDS
        } else {
            // contentMode stores the enum ordinal, so reordering MaturityLevel changes what this
            // value means.
            setSetting(getSetting().copy(contentMode = MaturityLevel.KIDS.ordinal))
            ageGroup.value = MaturityLevel.KIDS
        }
    }

    fun selectTeen() {
        if (restricted.value == false) {
            navigation.asMutable().value = AgeGroup.TEEN
        } else {
            setSetting(getSetting().copy(contentMode = MaturityLevel.TEEN.ordinal))
            ageGroup.value = MaturityLevel.TEEN
        }
    }

    fun selectGrownUp() {
        if (restricted.value == false) {
            navigation.asMutable().value = AgeGroup.GROWN_UP
        } else {
            setSetting(getSetting().copy(contentMode = MaturityLevel.GROWN.ordinal))
            ageGroup.value = MaturityLevel.GROWN
        }
    }

    enum class AgeGroup {
        KIDS,
        TEEN,
        GROWN_UP
    }
}
