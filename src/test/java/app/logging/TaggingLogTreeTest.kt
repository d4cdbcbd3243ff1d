/*
 * Sends an error through the Logger interface of a TaggingLogTree, then reads the device log
 * captured by ShadowLog. Two lines must start with the message: one tagged with the calling class
 * and method, and one tagged "Datadog" that carries the thrown exception.
 */
package app.logging

import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class TaggingLogTreeTest {
    @After
    fun tearDown() = Timber.uprootAll()

    @Test
    fun anErrorGoesToTheDeviceLogUnderItsCallerAndToTheRemoteLog() {
        val logger: Logger = TaggingLogTree(com.datadog.android.log.Logger())

        // The "%" in the message must reach both log lines as written, because the filter below
        // matches the literal text "50% done".
        logger.error(IllegalStateException("boom"), "50% done")

        val lines = ShadowLog.getLogs().filter { it.msg.startsWith("50% done") }
        assertEquals(listOf("TaggingLogTreeTest::anErrorGoesToTheDeviceLogUnderItsCallerAndToTheRemoteLog:", "Datadog"), lines.map { it.tag })
        assertEquals("boom", lines[1].throwable.message)
    }
}
