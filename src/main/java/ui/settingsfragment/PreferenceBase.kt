/*
 * Gives view models read and write access to the session Preferences held in SessionStore.
 */
package ui.settingsfragment

import app.maturity.Preferences
import storage.SessionStore
import viewmodel.BaseViewModel

abstract class PreferenceBase(
    val store: SessionStore
) :
    BaseViewModel() {
    fun getSetting() = store.getSession()
    fun setSetting(value: Preferences) = store.setSession(value)

}
