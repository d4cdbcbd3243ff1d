/*
 * Holds state for the settings screen: sign-in status, a playback feature flag read once at
 * construction, and the user's email. Dialog handling is forwarded to the given delegate.
 */
package com.dalvezo.crackle.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.dialogs.DialogViewModel
import app.data.repository.PlaybackCapabilities
import app.data.repository.LogOutRepository
import app.data.repository.UserRepository
import viewmodel.BaseViewModel

class SettingsVm(
    val userUseCase: UserRepository,
    val logoutUseCase: LogOutRepository,
    featureFlagUseCase: PlaybackCapabilities,
    private val dialogDelegate: DialogViewModel
) : BaseViewModel(), DialogViewModel by dialogDelegate {

    val isSignedIn = MutableLiveData(false)
    val featureFlagEnabled: LiveData<Boolean> = MutableLiveData(featureFlagUseCase.isEnabled())
    val userEmail: LiveData<String> = MutableLiveData("")

    /**
     * Yields an empty string when getCurrentUser returns null. The result is returned, not written
     * to userEmail.
     */
    suspend fun getUserEmail(): String {
        return userUseCase.getCurrentUser()?.let { user ->
            user.email
        } ?: ""
    }
}
