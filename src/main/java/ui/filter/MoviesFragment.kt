/*
 * Movies screen on the play fragment base. It gets a MoviesVm through viewModels and reports the
 * movies page and the grid tray for tracking. Its title comes from the movies_title string.
 */
package ui.filter

import analytics.context.SimpleTrackingContext
import androidx.fragment.app.viewModels
import app.tracking.Page
import app.tracking.TrayType
import app.ui.listeners.BaseScreenPlayFragment
import com.dalvezo.crackle.ui.movies.MoviesVm
import com.jalvalor.androidtv.R
import viewmodel.BaseViewModel

class MoviesFragment : BaseScreenPlayFragment<MoviesVm>() {

    override val viewModel: MoviesVm by viewModels()

    private val viewConfig = SimpleTrackingContext(
        screen = Page.MOVIES,
        source = TrayType.GRID,
    )

    override val title: String
        get() = getString(R.string.movies_title)

    override val source: TrayType
        get() = viewConfig.source

    override val screen: Page
        get() = viewConfig.screen

}
