/*
 * Exposes privacy settings state to a screen as LiveData built from two use cases. User info is
 * taken from the UserInfoUseCaseImpl flow with nulls dropped, then mapped and de-duplicated. It is
 * combined with the privacy use case's output flow, and result switch-maps each combined value
 * through PrivacyResultTransform, which receives this view model. The init block launches
 * DoNotSellShareInitBlock once, when the view model is constructed.
 */
package com.dalvezo.crackle.ui.settings.doNotSellShare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import base.InvokableVM

import di.VmDependencies

import kotlinx.coroutines.flow.filterNotNull
import livedata.CombinedLiveData

import privacy.PrivacyUseCase

import privacysettings.DoNotSellShareInitBlock
import privacysettings.PrivacyResultTransform
import privacysettings.UserInfoTransform

import support.CoroutineSupport

import user.UserUseCase

import userinfo.UserInfoUseCaseImpl

class DoNotSellShareVm(
    dependencies: VmDependencies,
    iPrivacyUseCase: PrivacyUseCase,
    userInfoUseCase: UserUseCase,
) : InvokableVM(dependencies) {

    val privacyUseCase = iPrivacyUseCase

    /**
     * Starts as true before anything assigns it, and doNotSell is the same mutable instance rather
     * than a read-only view, so writes through either name are seen by both.
     */
    val mutableDoNotSell = MutableLiveData(true)
    val doNotSell = mutableDoNotSell

    val outputState = iPrivacyUseCase._outputFlow.asLiveData()

    /**
     * Repeats the mapped user info only when it changes, starting from its current value when
     * one is already set.
     */
    val userInfoState = (userInfoUseCase as UserInfoUseCaseImpl).observeUserInfo().filterNotNull().asLiveData()
        .map(UserInfoTransform.INSTANCE).distinctUntilChanged()

    /**
     * Recomputes whenever either userInfoState or outputState emits, and the transform gets this
     * view model so it can read its other fields.
     */
    val result = CombinedLiveData(userInfoState, outputState).switchMap(PrivacyResultTransform(this))

    init {
        CoroutineSupport.launch(viewModelScope, null, 0, DoNotSellShareInitBlock(this, null), 3)
    }
}
