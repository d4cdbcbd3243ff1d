package com.dalvezo.recommendations.providers

import android.app.Application
import android.app.SearchManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.content.hero.Identifiable
import app.data.repository.OfflineCacheSource
import app.data.repository.TvRecommendationSource
import app.network.StandInBackend
import app.usecase.GetGoogleDiscoverabilityContentUseCase
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.recommendations.TvMediaMetadata
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The discoverability cache, as the database would keep it: the saved items, found by searchable title. */
class CacheStandIn : OfflineCacheSource {
    val saved = mutableListOf<TvMediaMetadata>()
    override suspend fun saveDownloads(downloads: List<Identifiable>) {
        saved += downloads.map { TvMediaMetadata.init(it as PlaylistItem) }
    }

    override fun queryCursor(query: String): Cursor = MatrixCursor(arrayOf("_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA)).apply {
        saved.filter { query in it.searchableTitle }.forEach { addRow(arrayOf(it.id, it.title, it.contentUri)) }
    }
}

/** The app's component as the provider's entry point sees it. */
class SearchApp : Application(), GeneratedComponentManager<Any> {
    val cache = CacheStandIn()
    private val component = object : GeneratedComponent, TvMediaProvider.TvHomeRecommendationsUseCaseProvider {
        override fun recommendationsUseCase() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TvRecommendationSource::class.java)) { _, _, _ -> error("not used") } as TvRecommendationSource
        override fun pageUseCase() = GetGoogleDiscoverabilityContentUseCase(StandInBackend.contentService())
        override fun settingsUseCase() = cache
    }

    override fun generatedComponent(): Any = component
}

@RunWith(RobolectricTestRunner::class)
@Config(application = SearchApp::class)
class TvMediaProviderTest {
    @Test
    fun aSuggestionQueryIsAnsweredFromTheSearchCallThroughTheCache() {
        Robolectric.setupContentProvider(TvMediaProvider::class.java, "com.jalvalor.androidtv")
        val app = ApplicationProvider.getApplicationContext<SearchApp>()
        val uri = Uri.parse("content://com.jalvalor.androidtv/search/${SearchManager.SUGGEST_URI_PATH_QUERY}")

        val cursor = app.contentResolver.query(uri, null, " ?", arrayOf("Harbor"), null)!!

        assertEquals(listOf("Harbor Lights"), app.cache.saved.map { it.title })
        assertEquals(1, cursor.count)
        cursor.moveToFirst()
        assertEquals("Harbor Lights", cursor.getString(1))
        assertEquals("https://media.example/program/${app.cache.saved[0].id}", cursor.getString(2))
    }
}
