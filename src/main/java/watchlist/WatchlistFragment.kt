package watchlist

import analytics.context.TrackingContext
import androidx.fragment.app.viewModels
import app.tracking.Page
import app.tracking.TrayType
import app.ui.splash.BaseFragment
import com.dalvezo.crackle.ui.watchlist.WatchlistVm
import com.jalvalor.androidtv.R

/**
 * The main menu's watchlist tab (fragment_watchlist). Its view model holds nothing yet: no call of
 * the backend or table of the app keeps a watchlist.
 */
class WatchlistFragment : BaseFragment(), TrackingContext {
    override val screen: Page = Page.WATCH_LIST
    override val source: TrayType = TrayType.GRID
    override val viewModel: WatchlistVm by viewModels()

    override fun getLayoutRes() = R.layout.fragment_watchlist
}
