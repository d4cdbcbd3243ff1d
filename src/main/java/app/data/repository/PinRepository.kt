/*
 * Checks a PIN string in a suspending call, returning a plain Boolean.
 */
package app.data.repository

interface PinRepository {
    suspend fun verifyPin(pin: String): Boolean
}
