package com.dalvezo.crackle.ui.settings.doNotSellShare

import androidx.lifecycle.q1_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.r1_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.w0_2

import base.InvokableVM

import com.bumptech.glide.e_2
import com.bumptech.glide.f_2

import di.VmDependencies

import kotlin.jvm.internal.t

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
     * Starts as true before anything has been loaded.
     */
    val mutableDoNotSell = w0_2(true)
    val doNotSell = mutableDoNotSell

    val outputState = f_2.b(iPrivacyUseCase._outputFlow)

    val userInfoState = run {
        val userInfo = e_2.D(
            f_2.b(e_2.n((userInfoUseCase as UserInfoUseCaseImpl).observeUserInfo())),
            UserInfoTransform.INSTANCE
        )
        // Mirrors the mapped user info, starting from its current value when one is already set.
        val mirror = v0_2()
        // The flag is handed to the source callback together with the mirror. It is cleared once a
        // value has been seeded.
        val firstTime = t()
        firstTime.h = true
        // Copies in a value only when the mapped source already holds one. Otherwise the mirror
        // stays empty until the first emission.
        if (userInfo.e != r0_2.k) {
            mirror.k(userInfo.d())
            firstTime.h = false
        }
        mirror.l(userInfo, r1_2(q1_2(0, mirror, firstTime)))
        mirror
    }

    /**
     * Recomputed whenever either the user info or the privacy output changes.
     */
    val result = e_2.Q(CombinedLiveData(userInfoState, outputState), PrivacyResultTransform(this))

    init {
        // Runs on construction, so loading starts as soon as the view model exists.
        CoroutineSupport.launch(f_2.p(this), null, 0, DoNotSellShareInitBlock(this, null), 3)
    }
}
