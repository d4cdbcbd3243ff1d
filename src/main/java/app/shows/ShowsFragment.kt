package app.shows

import androidx.fragment.app.viewModels
import analytics.context.SimpleTrackingContext
import app.tracking.Page
import app.tracking.TrayType
import app.ui.listeners.BaseScreenPlayFragment
import com.dalvezo.crackle.ui.shows.ShowsVm
import com.jalvalor.androidtv.R

class ShowsFragment : BaseScreenPlayFragment<ShowsVm>() {
    override val title: String
        get() = getString(R.string.shows_title)

    /**
     * Both source and screen read this one context: the TV_SHOWS page with a GRID
     * tray.
     */
    private val layoutConfig = SimpleTrackingContext(Page.TV_SHOWS, TrayType.GRID)

    override val source: TrayType
        get() = layoutConfig.source

    override val screen: Page get() = layoutConfig.screen

    override val viewModel: ShowsVm by viewModels()
}
