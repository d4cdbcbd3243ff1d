package app.shows

import androidx.fragment.app.viewModels
import analytics.context.SimpleTrackingContext
import app.tracking.Page
import app.tracking.TrayType
import com.dalvezo.crackle.ui.shows.ShowsVm
import com.jalvalor.androidtv.R

class ShowsFragment : BaseFragment() {
    override val title: String
        get() = getString(R.string.shows_title)

    /**
     * Both layoutType and getContentType read this one context: the TV_SHOWS page with a GRID
     * tray.
     */
    private val layoutConfig = SimpleTrackingContext(Page.TV_SHOWS, TrayType.GRID)

    override val layoutType: TrayType
        get() = layoutConfig.layoutType

    override fun getContentType(): Page = layoutConfig.contentType

    override val viewModel: ShowsVm by viewModels()
}
