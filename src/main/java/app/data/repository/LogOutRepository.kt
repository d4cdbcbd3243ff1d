/*
 * Ends the session through one suspending call that returns nothing.
 */
package app.data.repository

interface LogOutRepository {
    suspend fun logOut()
}
