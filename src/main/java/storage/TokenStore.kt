package storage

import com.dalvezo.domain.model.user.UserToken

interface TokenStore {

    fun setToken(token: UserToken)
    /**
     * Null before any setToken and after clearToken.
     */
    fun getToken(): UserToken?
    fun clearToken()

}
