package comingsoon

import analytics.context.TrackingContext
import androidx.fragment.app.viewModels
import app.tracking.Page
import app.tracking.TrayType
import app.ui.splash.BaseFragment
import com.dalvezo.crackle.ui.upcoming.UpcomingVm
import com.jalvalor.androidtv.R

/**
 * The main menu's coming-soon tab (fragment_upcoming). Its view model holds nothing yet: no call of
 * the backend lists upcoming titles.
 */
class ComingSoonFragment : BaseFragment(), TrackingContext {
    override val screen: Page = Page.UPCOMING
    override val source: TrayType = TrayType.GRID
    override val viewModel: UpcomingVm by viewModels()

    override fun getLayoutRes() = R.layout.fragment_upcoming
}
