/*
 * Stores and returns the current session as a Preferences object.
 */
package storage

import app.maturity.Preferences

interface SessionStore {

    fun setSession(preferences: Preferences)
    fun getSession(): Preferences

}
