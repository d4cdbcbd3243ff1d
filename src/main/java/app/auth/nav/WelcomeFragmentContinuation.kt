/*
 * Runs the welcome screen's exit sequence. After 3500 ms it fades out the text container, then
 * starts fading the whole background, and it navigates to the main fragment only in that fade's
 * completion callback. The fragment's binding must be non-null when run reaches the fades, because
 * both views are read with !!.
 */
package app.auth.nav

import app.ui.animation.ViewFadeHelper
import com.dalvezo.crackle.ui.authentication.WelcomeFragment
import com.jalvalor.androidtv.R
import kotlinx.coroutines.delay

class WelcomeFragmentContinuation(
    private val fragment: WelcomeFragment

) {
    suspend fun run() {
        delay(3500L)

        //Appears Text fade out animation
        val textFadeOutAnimation = 1000L
        val text = fragment.binding!!.containerTwo
        ViewFadeHelper.fadeOut(text, textFadeOutAnimation)

        //Whole screen fade out animation
        val screenFadeOutduration = 1000L
        val root = fragment.binding!!.homeBackground
        ViewFadeHelper.fadeOut(root, screenFadeOutduration) {
            // When the fragment has no arguments bundle, the fallbacks are false and
            // R.id.settingItemBasic. A bundle that lacks the keys instead gives false and 0 from
            // the getters.
            fragment
                .navController
                .navigate(
                    ActionFromWelcomeToMainFragment(
                        isFromSettings = fragment
                            .arguments
                            ?.getBoolean("isFromSettings") ?: false,
                        selectedItem = fragment
                            .arguments
                            ?.getInt("selectedItem") ?: R.id.settingItemBasic,
                        deeplink = null
                    )
                )
        }
    }
}
