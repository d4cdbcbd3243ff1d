package com.dalvezo.recommendations.providers

import android.app.Application
import android.app.SearchManager
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TvMediaProviderTest {
    @Test
    fun aSuggestionQueryIsAnsweredFromTheSearchCallThroughTheCacheWithTheTitlesDetailsId() {
        System.setProperty("api.baseUrl", StandInBackend.server.baseUrl())
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The manifest's provider for this authority, which takes its sources from the Application's component.
        val uri = Uri.parse("content://com.jalvalor.androidtv/search/${SearchManager.SUGGEST_URI_PATH_QUERY}")

        // The launcher passes the query as searchable.xml's selection argument.
        val cursor = app.contentResolver.query(uri, null, " ?", arrayOf("Harbor Lights"), null)!!

        assertEquals(1, cursor.count)
        cursor.moveToFirst()
        assertEquals("Harbor Lights", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)))
        // searchable.xml's intent data, https://media.example/program, ends with this id: the details deep link.
        assertEquals("m1", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)))
    }
}
