/*
 * Requests an activation code for `codeType`, publishes it in `code`, stores its expiry date and
 * starts two coroutines. One runs ExpireWatchContinuation on Dispatchers.Default, and the other
 * runs CheckUserLinkedToCodeContinuation with the code. Both continuations receive this view model
 * itself, so its internal fields are open to them. The job handles let `cancelJobs` stop both
 * before each new request, on back press and on clear.
 */
package com.dalvezo.crackle.ui.authentication

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.nav.CheckUserLinkedToCodeContinuation
import app.auth.nav.ExpireWatchContinuation
import com.dalvezo.domain.model.CodeType
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.livedata.ChangeTrackingLiveData
import app.data.repository.ActivationCodeRepository
import app.data.repository.AppConfig
import app.data.repository.DeviceCodeRepository
import app.data.repository.UserRepository
import app.tracking.AnalyticsTracker
import app.tracking.Page
import viewmodel.BaseViewModel

class ActivateCodeVm @Inject constructor(
    internal val userInfoUseCase: UserRepository,
    private val activationCodeUseCase: ActivationCodeRepository,
    internal val authenticationUseCase: DeviceCodeRepository,
    val analyticsService: AnalyticsTracker,
    internal val deviceInfoUseCase: AppConfig,
) : BaseViewModel() {

    /**
     * Empty until the first successful request and left unchanged when a request yields no code.
     */
    val code = MutableLiveData("")

    /**
     * Null until a code has arrived; kept only so the job can be cancelled.
     */
    private var checkCodeJob: Job? = null
    private var expireWatchJob: Job? = null
    /**
     * Keeps the previous value when a response has no expiry date, since it is assigned only for a
     * non-null date.
     */
    internal var expireDate: Date? = null
    val cancelEvent = ChangeTrackingLiveData<Unit>()
    val timeoutEvent = ChangeTrackingLiveData<Unit>()
    /**
     * Posted once the code is linked to an account and the session saved.
     */
    val linkedEvent = ChangeTrackingLiveData<Unit>()

    /**
     * Defaults to SIGN_IN; ActivateCodeFragment overwrites it from its arguments before calling
     * `getNewCode`.
     */
    var codeType = CodeType.SIGN_IN

    fun getNewCode() {
        cancelJobs()
        viewModelScope.launch {
            showLoading()
            // `getOrNull` turns a failed request into null, so only `hideLoading` runs and no
            // event is posted.
            val result = activationCodeUseCase.requestActivationCode(codeType).getOrNull()
            result?.expireDate?.let { expireDate = it }
            result?.code?.let { code ->
                this@ActivateCodeVm.code.setValue(code)
                analyticsService.trackCodeEntry(
                    code,
                    codeType,
                    deviceInfoUseCase.deviceId,
                    Page.ACTIVATION,
                )

                // Cancelling again covers overlapping calls. If another `getNewCode` started its
                // jobs while this request was suspended, those jobs are stopped here, so only the
                // latest code is watched.
                cancelJobs()
                // The expiry watch runs off the main thread, while the link check stays on the
                // scope's default main dispatcher.
                expireWatchJob = viewModelScope.launch(Dispatchers.Default) {
                    ExpireWatchContinuation(this@ActivateCodeVm).run()
                }
                checkCodeJob = viewModelScope.launch {
                    CheckUserLinkedToCodeContinuation(this, this@ActivateCodeVm, code).run()
                }
            }
            hideLoading()
        }
    }

    fun cancelJobs() {
        checkCodeJob?.cancel()
        expireWatchJob?.cancel()
    }

    override fun onCleared() {
        cancelJobs()
    }
}
