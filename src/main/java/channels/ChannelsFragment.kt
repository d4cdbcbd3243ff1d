/*
 * Channels screen fragment: it inflates R.layout.fragment_channels, gets a ChannelsVm scoped to
 * itself through viewModels(), and reports to tracking as Page.CHANNELS with TrayType.GRID by
 * forwarding screen and source to a fixed SimpleTrackingContext.
 */
package channels

import analytics.context.SimpleTrackingContext
import analytics.context.TrackingContext
import androidx.fragment.app.viewModels
import app.tracking.Page
import app.tracking.TrayType
import app.ui.splash.BaseFragment
import com.dalvezo.crackle.ui.channels.ChannelsVm
import com.jalvalor.androidtv.R

class ChannelsFragment : BaseFragment(), TrackingContext {

    override val screen: Page
        get() = browseState.screen

    override val source: TrayType
        get() = browseState.source

    override val viewModel: ChannelsVm by viewModels()
    private val browseState = SimpleTrackingContext(Page.CHANNELS, TrayType.GRID)

    override fun getLayoutRes() = R.layout.fragment_channels

}
