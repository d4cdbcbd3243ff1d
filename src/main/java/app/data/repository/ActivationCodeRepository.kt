/*
 * Declares a suspending request for an activation code of a given CodeType.
 */
package app.data.repository

import com.dalvezo.domain.model.ActivationCode
import com.dalvezo.domain.model.CodeType

interface ActivationCodeRepository {
    /**
     * Errors arrive in Result.
     */
    suspend fun requestActivationCode(type: CodeType): Result<ActivationCode>
}
