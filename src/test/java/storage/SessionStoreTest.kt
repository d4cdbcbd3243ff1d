/*
 * Round-trips Preferences through SharedPreferencesSessionStore and checks that
 * RatingRestrictionFilter locks ratings by the stored maturity level, but only while a PIN is set.
 */
package storage

import androidx.test.core.app.ApplicationProvider
import app.data.RatingRestrictionFilter
import app.maturity.MaturityLevel
import app.maturity.Preferences
import com.dalvezo.domain.model.RatingRestriction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    /**
     * Makes a new store on each call, all on the same application context, so a value written by
     * one store instance is read back by another.
     */
    private fun store() = SharedPreferencesSessionStore(ApplicationProvider.getApplicationContext())

    /**
     * Builds one restriction whose fourth argument is the rating under test; the other fields stay
     * fixed.
     */
    private fun rated(rating: String) = listOf(RatingRestriction("r", "US", "MPAA", rating, 0))

    @Test
    fun maturityAndPinArePersisted() {
        store().setSession(Preferences(pin = "1234", contentMode = MaturityLevel.TEEN.ordinal))
        val read = store().getSession()
        assertEquals("1234", read.pin)
        assertEquals(MaturityLevel.TEEN, read.maturityLevel)
        assertEquals(MaturityLevel.GROWN, Preferences().maturityLevel)
    }

    @Test
    fun contentIsLockedOutsideTheMaturityLevelOnlyWithAPin() {
        val store = store()
        // The filter is built once, so each isLocked below reflects the session set just before
        // it.
        val locked = RatingRestrictionFilter(store)
        store.setSession(Preferences(pin = "1234", contentMode = MaturityLevel.KIDS.ordinal))
        assertTrue(locked.isLocked(rated("PG-13")))
        assertFalse(locked.isLocked(rated("G")))
        store.setSession(Preferences(pin = "1234", contentMode = MaturityLevel.TEEN.ordinal))
        assertFalse(locked.isLocked(rated("PG-13")))
        assertTrue(locked.isLocked(rated("R")))
        store.setSession(Preferences(pin = "1234", contentMode = MaturityLevel.GROWN.ordinal))
        assertFalse(locked.isLocked(rated("R")))
        // With an empty PIN nothing is locked, not even R at the Kids level.
        store.setSession(Preferences(pin = "", contentMode = MaturityLevel.KIDS.ordinal))
        assertFalse(locked.isLocked(rated("R")))
    }
}
