package storage

import com.dalvezo.domain.model.user.UserToken

interface TokenStore {

    fun setToken(token: UserToken)
    /**
     * Non-null return, so implementations must still produce a UserToken after clearToken.
     */
    fun getToken(): UserToken
    fun clearToken()

}
