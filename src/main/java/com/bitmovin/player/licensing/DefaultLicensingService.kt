/*
 * Validates the player license on each reset call and exposes the outcome as a ConsentState that
 * starts as Pending. reset launches a coroutine on the main scope that builds a request, waits a
 * bounded delay and posts the request as JSON. It then moves state to Granted or Denied, emitting
 * LicenseValidated or reporting an error. A failed or throwing request still ends in Granted.
 * dispose cancels the scope, which ends any pending validation.
 */
package com.bitmovin.player.licensing

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import com.bitmovin.player.api.event.data.LicenseData
import com.bitmovin.player.core2.MainScopeProvider
import com.bitmovin.player.core2.TimeUnits
import com.bitmovin.player.errors.DeficiencyService
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.source.ConfigService
import com.bitmovin.player.source.LicenseKeyHolder
import com.bitmovin.player.source.Manifest
import com.bitmovin.player.source.ManifestFetcher
import com.bitmovin.player.source.ManifestRequest
import com.bitmovin.player.subtitle.SharedSerializer
import java.net.URL
import kotlin.math.min
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DefaultLicensingService(
    scopeProvider: MainScopeProvider,
    private val eventEmitter: PlayerEventEmitter,
    private val licenseKeyHolder: LicenseKeyHolder,
    private val configService: ConfigService,
    private val deficiencyService: DeficiencyService,
    private val httpService: ManifestFetcher,
) : ConsentProvider {

    private val scope = scopeProvider.createMainScope()
    /**
     * Written only from coroutines on the main scope and read by getState; it stays Pending until
     * a launched validation finishes.
     */
    private var state: ConsentState = ConsentState.Pending

    override fun dispose() {
        scope.cancel()
    }

    override fun reset() {
        // Each call starts an independent job without cancelling earlier ones, so with overlapping
        // resets whichever finishes last decides the state.
        scope.launch {
            val request = ConsentRequest().apply {
                setDomain(configService.getPackageName())
                setKey(licenseKeyHolder.getKey())
                setVersion(configService.getVersion())
            }

            // Both operands are in seconds: a licensing delay of 5 and a retry delay that converts
            // to 3 give 3, and delay then waits 3 * 1000 ms.
            val validationDelay = min(
                configService.getPlayerConfig().licensingConfig.delay.toLong(),
                TimeUnits.millisToSeconds(configService.getRetryDelay()),
            )

            delay(validationDelay * 1000)

            when (val response = fetchLicenseValidation(request)) {
                is Manifest.Success -> handleLicenseResponse(
                    SharedSerializer.getSerializer().fromJson(response.body, ConsentResponse::class.java)
                )
                // A failed validation request does not block playback.
                is Manifest.Failure -> emitLicenseValidated()
            }
        }
    }

    override fun getState(): ConsentState = state

    /**
     * Any exception, including a malformed license URL, is logged and turned into
     * Manifest.Failure, so reset always gets a result rather than a thrown error.
     */
    private suspend fun fetchLicenseValidation(request: ConsentRequest) = runCatching {
        httpService.fetchManifest(
            url = URL(configService.getLicenseUrl()),
            request = ManifestRequest.Json,
            body = SharedSerializer.getSerializer().toJson(request),
            timeout = configService.getLicenseTimeout(),
        )
    }.getOrElse {
        ConsentLogger.getLogger().error("Could not send license request. Cause: ", it)
        Manifest.Failure()
    }

    private fun handleLicenseResponse(response: ConsentResponse) {
        if (response.isGranted) {
            state = ConsentState.Granted
            eventEmitter.emit(
                PlayerEvent.LicenseValidated(
                    LicenseData(
                        AnalyticsLicenseData(response.analytics)
                    )
                )
            )
        } else {
            // A denial is reported with the server's message, and no LicenseValidated event is
            // emitted.
            state = ConsentState.Denied
            deficiencyService.reportError(PlayerErrorCode.LicenseAuthenticationFailed, response.message)
        }
    }

    private fun emitLicenseValidated() {
        state = ConsentState.Granted
        eventEmitter.emit(
            PlayerEvent.LicenseValidated(LicenseData(AnalyticsLicenseData(null)))
        )
    }
}
