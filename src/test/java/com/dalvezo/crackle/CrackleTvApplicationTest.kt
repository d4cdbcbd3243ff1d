/*
 * Checks, with the real application Robolectric creates, that its injected logger writes to the
 * device log and that the start hands PlayerSession the same application and logger.
 */
package com.dalvezo.crackle

import androidx.test.core.app.ApplicationProvider
import app.player4.PlayerSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CrackleTvApplicationTest {
    @Test
    fun theStartLetsTheInjectedLoggerWriteAndGivesTheCastSessionTheApplication() {
        val app = ApplicationProvider.getApplicationContext<CrackleTvApplication>()

        app.component.logger().debug("started")

        // The tag is built from the calling test's class and method and ends in a colon; exactly
        // one matching entry is expected.
        assertEquals(listOf("CrackleTvApplicationTest::theStartLetsTheInjectedLoggerWriteAndGivesTheCastSessionTheApplication:"),
            ShadowLog.getLogs().filter { it.msg == "started" }.map { it.tag })
        assertSame(app, PlayerSession.instance!!.application)
        assertSame(app.component.logger(), PlayerSession.instance!!.loggerService)
    }
}
