/*
 * Resolves user-facing messages for two subtitle warning codes through the shared resolver and the
 * application context, and checks that a failure to load and a failure to parse get different
 * messages.
 */
package com.bitmovin.player.errors

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.deficiency.SourceWarningCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeficiencyMessageResolverTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aSubtitleThatFailsToLoadIsReportedAsNotLoadedAndOneThatFailsToParseAsNotRead() {
        val resolver = DeficiencyMessageResolver.INSTANCE

        // Each message is compared word for word, so any change to the message text fails this
        // test.
        assertEquals("Subtitles could not be loaded.", resolver.getMessage(context, SourceWarningCode.SubtitleLoadingFailed))
        assertEquals("Subtitles could not be read.", resolver.getMessage(context, SourceWarningCode.SubtitleParsingFailed))
    }
}
