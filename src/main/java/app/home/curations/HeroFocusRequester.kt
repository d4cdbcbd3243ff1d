package app.home.curations

import com.dalvezo.crackle.widget.HeroConstraintLayout
import app.databinding.HomeFragmentBinding as FragmentHomeBinding

/**
 * Function that requests focus
 */
typealias FocusRequester = () -> Unit

/**
 * Moves focus to the [HeroConstraintLayout] when the resumed fragment's rows do not hold it
 */
fun HeroFocusRequester(homeFragment: HomeFragment): FocusRequester = {
    with(homeFragment) {
        val rowsView = (binding as FragmentHomeBinding?)?.rowsView
        // Only acts while resumed and when no row already holds focus, so focus inside the rows is
        // never taken away.
        if (rowsView != null && isResumed && rowsView.hasFocus().not()) {
            val heroLayout: HeroConstraintLayout? = getHeroLayout()
            heroLayout?.requestFocus()
        }
    }
}
