package app.data.repository

import com.dalvezo.domain.model.ActivationCode
import com.dalvezo.domain.model.CodeType

interface ActivationCodeRepository {
    /**
     * The parameter's type is CodeType, whatever the partnerKey name suggests; errors arrive in
     * Result.
     */
    suspend fun requestActivationCode(partnerKey: CodeType): Result<ActivationCode>
}
