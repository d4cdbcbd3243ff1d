/*
 * Base for content screens that turns hero, tray and focus callbacks into analytics events and
 * navigation. Clicks and hero actions are reported through analyticsService, which subclasses must
 * assign before any callback runs. The clicks then go to openItem, which either opens a details
 * screen or starts a player session and navigates to the player. Focus changes only store the
 * focused item's position data on the activity view model. Subclasses supply tray names through
 * getItemSource.
 */
package app.ui.listeners

import analytics.context.TrackingContext
import android.view.KeyEvent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.content.hero.HeroContentItem
import app.content.hero.Identifiable
import app.home.curations.HomeContract
import app.injection.ActionGlobalPlayerFragment
import app.player2.PlayerEventTracker
import app.tracking.AnalyticsTracker
import app.tracking.ContentClickEvent
import app.tracking.ContentData
import app.tracking.HomeAction
import app.tracking.NavigationType
import app.tracking.SectionName
import app.ui.activity.ObservingFragment
import app.ui.background.BackgroundJobs.applyBackgroundImage
import app.ui.background.navigateToDetails
import app.ui.episodes.ListItem
import com.dalvezo.crackle.ui.MainActivity
import com.dalvezo.crackle.widget.HeroConstraintLayout
import com.dalvezo.domain.model.BackgroundImage
import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.PlaylistItem
import viewmodel.BaseViewModel

abstract class BaseContentFragment<BindingType : ViewDataBinding, Vm : BaseViewModel> :
    ObservingFragment<BindingType, Vm>(), HomeContract, TrackingContext {

    /**
     * Lateinit, so any tracking callback made before a subclass assigns it throws.
     */
    lateinit var analyticsService: AnalyticsTracker

    override fun onHeroSelected(state: HeroConstraintLayout.FocusState) {
        // Nothing to do
    }

    /**
     * Hero playback opens the player with no tray source; the manual flag only picks MANUAL_HERO
     * versus AUTO_HERO for the player session.
     */
    override fun onHeroToggled(item: HeroContentItem, manual: Boolean) {
        analyticsService.trackScreenAction(HomeAction.WatchNowAction)
        PlayerEventTracker.initSession(
            navigationType = if (manual) NavigationType.MANUAL_HERO else NavigationType.AUTO_HERO,
            contentItem = item
        )
        navigateToContent(id = item.mediaContentId, source = null)
    }

    /**
     * Returns null by default, which leaves tray names empty in the click event's section.
     */
    open fun getItemSource(trayIndex: Int): String? {
        return null
    }

    /**
     * Only playlist and episode items have titles; null or any other type gives an empty string,
     * so the result is never null.
     */
    fun getItemTitle(item: Identifiable?): String? {
        return when (item) {
            is PlaylistItem -> item.title
            is ListItem.EpisodeItem -> item.item.title
            else -> ""
        }
    }

    /**
     * Tracks the click first and then opens the item, so the event carries the same tray name that
     * is passed on as the navigation source.
     */
    override fun onItemSelected(trayIndex: Int, index: Int, item: Identifiable?) {
        val itemSource = getItemSource(trayIndex)
        val itemName = getItemTitle(item)
        analyticsService.trackContentClick(
            ContentClickEvent(
                name = itemName,
                position = index,
                tray = itemSource,
                trayPosition = trayIndex,
                trayType = source,
                page = screen,
                section = SectionName.CustomSection(itemSource.orEmpty())
            )
        )
        openItem(item, itemSource)
    }

    /**
     * Only records which item holds focus, overwriting the previous value; it neither tracks nor
     * navigates.
     */
    override fun onFocusChange(
        view: View?,
        hasFocus: Boolean,
        index: Int,
        trayIndex: Int,
        item: Identifiable?
    ) {
        val itemSource = getItemSource(trayIndex)
        val itemName = getItemTitle(item)
        activityVm.sessionHolder =
            ContentData(itemName, index, itemSource, trayIndex, source)
    }

    override fun onHeroDetailsClicked(item: HeroContentItem) {
        analyticsService.trackScreenAction(HomeAction.MoreInfoAction)
        openItem(item, null)
    }

    override fun onKey(
        rv: RecyclerView?, v: View?, keyCode: Int, event: KeyEvent?, position: Int, rowPosition: Int
    ): Boolean {
        return false
    }

    /**
     * Hero and playlist items open details, while episodes and history entries start a GENERAL
     * player session and go straight to playback. A hero with a null contentItem, or any other
     * type, does nothing.
     */
    fun openItem(item: Identifiable?, source: String?) {
        val navigationType = NavigationType.GENERAL
        when (item) {
            is HeroContentItem -> item.contentItem?.let {
                findNavController().navigateToDetails(it, source)
            }
            is PlaylistItem -> {
                findNavController().navigateToDetails(item, source)
            }
            is ListItem.EpisodeItem -> {
                PlayerEventTracker.initSession(navigationType, item)
                navigateToContent(id = item.item.id, source = source)
            }
            is ContentItemHistory -> {
                PlayerEventTracker.initSession(navigationType, item)
                navigateToContent(id = item.id, source = source)
            }
        }
    }

    fun navigateToContent(id: String, source: String?) {
        findNavController().navigate(ActionGlobalPlayerFragment(id, source))
    }

    /**
     * Does nothing when the host activity is not MainActivity.
     */
    fun showBackground(image: BackgroundImage?) {
        (activity as? MainActivity)?.let { applyBackgroundImage(it, image) }
    }
}
