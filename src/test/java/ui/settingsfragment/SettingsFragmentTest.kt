package ui.settingsfragment

import com.dalvezo.crackle.ui.BrowseTesting
import org.junit.After
import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.webview2.WebViewFragment
import app.webview.AppWebView
import app.databinding.PinBinding
import app.databinding.SettingsCheckBaseBinding
import app.maturity.MaturityLevel
import app.network.StandInBackend
import app.settings.pin.PinFragment
import app.settings.ui.BasicSettingsFragment
import app.injection.ActionGlobalPlayerFragment
import com.dalvezo.crackle.ui.player.PlayerFragment
import com.dalvezo.crackle.ui.BrowseTesting.awaitMain
import com.dalvezo.crackle.ui.MainActivity
import com.dalvezo.crackle.ui.main.MainFragment
import com.dalvezo.crackle.ui.settings.pin.PinVm.PinMode
import com.jalvalor.androidtv.R
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import storage.SharedPreferencesSessionStore
import zaldelia.ZaldeLiaFragment
import about.AboutNeilsonFragment
import faq.FaqFragment

/** The main menu's settings tab, signed in on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SettingsFragmentTest {
    @After
    fun endActivities() = BrowseTesting.endActivities()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Shares the application context with the app under test, so it reads the token and session
     * that the screens save.
     */
    private val store = SharedPreferencesSessionStore(app)
    private lateinit var activity: FragmentActivity
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun signedInOnTheSettingsTab() {
        BrowseTesting.onStandIn(LicenseServer(0).start().url())
        // A TV has no touch screen: focus follows the D-pad.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // Signed in from welcome, then back on the main menu's settings tab, as sign-in from settings returns.
        main = BrowseTesting.startMain()
        activity = main.get()
        val nav = activity.findNavController(R.id.navHostFragmentMain)
        awaitMain { nav.currentDestination?.id == R.id.welcomeFragment }
        StandInBackend.signIn()
        nav.navigate(R.id.mainFragment, bundleOf("isFromSettings" to true))
        // The tab counts as ready once its subheading shows text: the signed-in address that the
        // first test checks.
        awaitMain { settings()?.binding?.subheadingText?.text?.isNotEmpty() == true }
    }

    /**
     * Gives null while the nav host's primary fragment is not the main fragment, for example while
     * the player is shown; the nav host itself must exist.
     */
    private fun main() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentMain)!!
        .childFragmentManager.primaryNavigationFragment as? MainFragment

    private fun settings() = main()?.childFragmentManager?.findFragmentById(R.id.container) as? SettingsFragment

    /** The button of the dialog shown in the screen's manager. */
    private fun confirmDialog(manager: FragmentManager) {
        // Waits for the dialog by its tag, then clicks its submit view; the manager passed in must
        // be the one the dialog was shown in.
        awaitMain { manager.findFragmentByTag("dismiss_default_dialog_fragment") != null }
        (manager.findFragmentByTag("dismiss_default_dialog_fragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.submit).performClick()
    }

    @Test
    fun signOutFromTheTabClearsTheSession() {
        // The binding is captured once and the later checks read this same binding, so they expect
        // the tab to update its views in place after sign-out.
        val binding = settings()!!.binding!!
        assertEquals("viewer@example.test", binding.subheadingText.text.toString())
        assertEquals("Sign out", binding.actionButton.text.toString())

        binding.actionButton.performClick()
        // The sign-out dialog is added to the manager that holds the settings fragment, not to the
        // fragment's child manager.
        confirmDialog(settings()!!.parentFragmentManager)
        awaitMain { binding.actionButton.text.toString() == "Sign in" && binding.subheadingText.text.isEmpty() }
        assertNull(store.getToken())
        assertEquals("", binding.subheadingText.text.toString())
    }

    @Test
    fun theSignOutDialogComesBackWhenTheActivityIsRecreated() {
        settings()!!.binding!!.actionButton.performClick()
        awaitMain { settings()!!.parentFragmentManager.findFragmentByTag("dismiss_default_dialog_fragment") != null }
        // The activity's fragments, the dialog with them, are rebuilt from their saved state.
        main.recreate()
        // The controller now holds a new activity; without this step, settings() would search the
        // destroyed one.
        activity = main.get()
        awaitMain { settings()?.parentFragmentManager?.findFragmentByTag("dismiss_default_dialog_fragment") != null }
        assertTrue(settings()!!.parentFragmentManager.findFragmentByTag("dismiss_default_dialog_fragment") is DialogFragment)
    }

    private fun pinScreen(basic: BasicSettingsFragment): PinBinding {
        awaitMain { basic.childFragmentManager.findFragmentByTag("PinFragment")?.isResumed == true }
        return (basic.childFragmentManager.findFragmentByTag("PinFragment") as PinFragment).binding!!
    }

    private fun enter(pin: PinBinding, digits: String) {
        // Sets the digits directly in the view model, then clicks the footer text, which submits
        // them.
        pin.viewModel.pinInput.value = digits
        pin.footerText.performClick()
    }

    /** Basic settings' Kids choice, its PIN set to 1357 and "PIN saved" confirmed: the basic settings page. */
    private fun kidsWithThePinSet(): BasicSettingsFragment {
        // Basic settings is the page the settings container shows first; the cast throws if
        // another page is there.
        val basic = settings()!!.childFragmentManager.findFragmentById(R.id.container) as BasicSettingsFragment
        basic.binding!!.kidsItem.performClick()
        val setPin = pinScreen(basic)
        assertEquals(PinMode.SET_PIN, setPin.viewModel.pinMode.value)
        // Setting a PIN takes the same digits twice before the "PIN saved" dialog appears.
        enter(setPin, "1357")
        enter(setPin, "1357")
        confirmDialog(basic.childFragmentManager)
        // Returns only after the PIN screen has gone, so callers start from the bare basic
        // settings page.
        awaitMain { basic.childFragmentManager.findFragmentByTag("PinFragment") == null }
        return basic
    }

    @Test
    fun aLevelChoiceIsSavedOnceThePinIsSetAndThenAWrongPinIsRefused() {
        val basic = kidsWithThePinSet()
        assertEquals("1357", store.getSession().pin)
        assertEquals(MaturityLevel.KIDS, store.getSession().maturityLevel)

        // The next visit of basic settings asks for the PIN again.
        settings()!!.requireView().findViewById<View>(R.id.settingItemZaldeLia).performClick()
        settings()!!.requireView().findViewById<View>(R.id.settingItemBasic).performClick()
        // Waits for a resumed instance other than the first one, since the old instance may still
        // be found in the container.
        awaitMain { (settings()!!.childFragmentManager.findFragmentById(R.id.container) as? BasicSettingsFragment)?.let { it !== basic && it.isResumed } == true }
        val next = settings()!!.childFragmentManager.findFragmentById(R.id.container) as BasicSettingsFragment
        // Choosing another level while a PIN is set opens the PIN screen in UNLOCK mode instead of
        // SET_PIN.
        next.binding!!.growUpItem.performClick()
        val unlock = pinScreen(next)
        assertEquals(PinMode.UNLOCK, unlock.viewModel.pinMode.value)
        enter(unlock, "2468")
        // A wrong PIN only changes the screen's title to invalid_pin; the saved level stays Kids.
        assertEquals(R.string.invalid_pin, unlock.viewModel.config.value?.titleRes)
        assertEquals(MaturityLevel.KIDS, store.getSession().maturityLevel)
    }

    @Test
    fun aLockedTitleAfterThePinIsSetShowsOnlyItsPrompt() {
        kidsWithThePinSet()
        // Desert Run (R) is locked for Kids: the player asks for the PIN, without "PIN saved" again over it.
        activity.findNavController(R.id.navHostFragmentMain).navigate(ActionGlobalPlayerFragment("m2f", null))
        val player = { activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentMain)!!.childFragmentManager.primaryNavigationFragment as? PlayerFragment }
        awaitMain { player()?.childFragmentManager?.findFragmentByTag("PinFragment")?.isResumed == true }
        val prompt = player()!!.childFragmentManager
        assertEquals(PinMode.UNLOCK_PLAYBACK, (prompt.findFragmentByTag("PinFragment") as PinFragment).viewModel.pinMode.value)
        // Runs one second of delayed main-thread work, so a dialog posted with a delay would
        // already be present before the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(prompt.findFragmentByTag("dismiss_default_dialog_fragment"))
    }

    @Test
    fun theInfoSharingChoiceIsSavedInTheUsPrivacyValue() {
        settings()!!.requireView().findViewById<View>(R.id.settingItemZaldeLia).performClick()
        awaitMain { (settings()!!.childFragmentManager.findFragmentById(R.id.container) as? ZaldeLiaFragment)?.isResumed == true }
        val page = settings()!!.childFragmentManager.findFragmentById(R.id.container) as ZaldeLiaFragment
        val binding = page.binding as SettingsCheckBaseBinding
        assertFalse(binding.checkBox.isChecked)
        // Clicks the row container, not the checkbox itself, and the saved value is checked right
        // after the click, with no wait.
        binding.container.performClick()
        assertEquals("1YYY", store.getSession().ccpa)
    }

    /** A D-pad key as the window takes it: to the activity, then, if the focus stayed, the focus moves. */
    private fun press(code: Int, direction: Int? = null) {
        // Focus is read before the keys are sent, so the step below can tell whether the activity
        // already moved it. If the activity did move it, or no direction is given, the focus
        // search is skipped. When no view has focus, nothing moves.
        val focused = activity.window.decorView.findFocus()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        if (direction != null && activity.window.decorView.findFocus() === focused) focused?.focusSearch(direction)?.requestFocus(direction)
        // The menu widens or narrows 50 ms after its focus changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun page() = settings()!!.childFragmentManager.findFragmentById(R.id.container)

    @Test
    fun theTabOpenedFromTheMenuTakesTheDPadToItsItemsAndTheTermsShowTheirMarkdownText() {
        // To the menu, up to coming soon and back down: the settings tab opens anew, as from any other tab.
        for ((key, direction) in listOf(KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT, KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP,
                KeyEvent.KEYCODE_DPAD_CENTER to null, KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN, KeyEvent.KEYCODE_DPAD_CENTER to null)) {
            press(key, direction)
        }
        awaitMain { settings()?.binding?.basic?.isFocused == true }
        assertTrue(settings()!!.binding!!.basic.isFocused)
        // Two steps down from basic reach the feedback item.
        press(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN)
        press(KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN)
        assertTrue(settings()!!.binding!!.feedBack.isFocused)
        // Sends select with no direction, so only the activity handles it; here that opens the
        // item's web page.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        awaitMain { (page() as? WebViewFragment)?.isResumed == true }
        val web = page()!!.requireView().findViewById<AppWebView>(R.id.webView)
        // The page's text arrives through loadDataWithBaseURL, which the shadow records; its HTML
        // starts with the rendered heading.
        awaitMain { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.startsWith("<h1>Terms of Use</h1>"))
    }

    /**
     * Collects text depth first: a TextView gives its text, a ViewGroup joins its children's
     * results with newlines, and any other view gives an empty string. For example, a group
     * holding TextViews "A" and "B" and then an ImageView gives "A\nB\n".
     */
    private fun text(view: View): String =
        (view as? TextView)?.text?.toString() ?: (view as? ViewGroup)?.children?.joinToString("\n") { text(it) } ?: ""

    @Test
    fun theFaqAndTheRatingsMeasurementPagesShowTheirText() {
        settings()!!.requireView().findViewById<View>(R.id.settingItemFaq).performClick()
        awaitMain { page()?.let { it is FaqFragment && it.isResumed } == true }
        assertTrue(text(page()!!.requireView()).contains("How do I sign in?"))
        settings()!!.requireView().findViewById<View>(R.id.settingItemAboutNeilson).performClick()
        awaitMain { page()?.let { it is AboutNeilsonFragment && it.isResumed } == true }
        assertTrue(text(page()!!.requireView()).startsWith("This app may measure what is watched"))
    }
}
