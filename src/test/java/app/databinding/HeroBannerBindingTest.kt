/*
 * Binds one HeroContentItem for an episode to the hero layout and reads the watch button's text
 * for three cases: no history, history partway through, and history marked finished. It also reads
 * the button before any item is bound.
 */
package app.databinding

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import app.content.hero.HeroContentItem
import app.network.StandInBackend
import app.usecase.GetContentByIdUseCase
import com.dalvezo.domain.model.ContentItemHistory
import com.jalvalor.androidtv.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home hero's watch button names what a press will do, from the item's type and watch history. */
@RunWith(RobolectricTestRunner::class)
class HeroBannerBindingTest {
    private val binding = HeroBannerBinding(null,
        LayoutInflater.from(ApplicationProvider.getApplicationContext()).inflate(R.layout.item_hero, null))

    /**
     * The same item and binding are reused, so each call changes only the history, rebinds, and
     * returns the button's text.
     */
    private fun label(history: ContentItemHistory?, item: HeroContentItem): String {
        item.history = history
        binding.setVm(item)
        binding.executePendingBindings()
        return binding.watchButton.getButtonText().toString()
    }

    @Test
    fun anEpisodeStartedResumesAndOneWatchedIsWatchedAgain() = runBlocking {
        val episode = GetContentByIdUseCase(StandInBackend.contentService()).findPlaylistItem("s1e2").getOrThrow()
        // The item carries episode s1e2, which supplies the season and episode numbers in the
        // labels, S1:E2.
        val item = HeroContentItem("s1e2", "Overtime", emptyList(), "TV-14", "", "", "", "s1e2", null, null, null, episode, false)
        assertEquals("Watch now", label(null, item))
        // History partway through and not finished gives a Resume label with the season and
        // episode.
        assertEquals("Resume S1:E2", label(ContentItemHistory(episode, 300.0, 19.0, 0L, false), item))
        // History marked finished gives a watch-again label, even for the same episode.
        assertEquals("Watch S1:E2 again", label(ContentItemHistory(episode, 1560.0, 100.0, 0L, true), item))
    }

    @Test
    fun theFirstPassBeforeAnItemIsSetLabelsWatchNow() {
        // With no item bound, the binding's first pass still labels the button "Watch now".
        binding.executePendingBindings()
        assertEquals("Watch now", binding.watchButton.getButtonText().toString())
    }
}
