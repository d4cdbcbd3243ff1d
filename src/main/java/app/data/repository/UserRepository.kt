/*
 * Checks login, reads the current user, logs out, or saves a user with its token.
 */
package app.data.repository

import com.dalvezo.domain.model.user.User
import com.dalvezo.domain.model.user.UserToken

interface UserRepository {
    suspend fun checkLoggedIn(): Boolean
    suspend fun getCurrentUser(): User?
    suspend fun logout()
    suspend fun saveUserSession(user: User, token: UserToken)
}
