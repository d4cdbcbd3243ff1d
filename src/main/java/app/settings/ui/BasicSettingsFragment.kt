/*
 * Settings screen fragment. When its view is ready, it resets the PIN state and feeds live data
 * from its own view model and from the activity-shared PinVm to SettingsObserver instances. It
 * also wires the restricted-notice click and restyles the links in the support text. applyPinState
 * refreshes the restriction and then reapplies the age group that is currently selected.
 */
package app.settings.ui

import android.text.SpannableString
import android.text.style.URLSpan
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.SettingsBinding
import app.settings.pin.PinFactory
import app.ui.listeners.ClickHandler
import com.dalvezo.crackle.ui.settings.basic.BasicSettingsVm
import com.dalvezo.crackle.ui.settings.pin.PinVm
import com.jalvalor.androidtv.R

class BasicSettingsFragment : InjectedFragment<SettingsBinding, BasicSettingsVm>(), PinFactory {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun getLayoutRes() = R.layout.fragment_basic_settings


    private val basicSettingsVm by viewModels<BasicSettingsVm>()
    /**
     * The JVM getter is renamed so the property does not clash with the explicit getPinVm() below.
     */
    @get:JvmName("activityPinVm")
    private val pinVm by activityViewModels<PinVm>()


    override fun onViewReady() {
        pinVm.resetState()
        basicSettingsVm.navigation.observe(viewLifecycleOwner, SettingsObserver(this, INITIAL_VALUE))

        (binding!! as SettingsBinding).restrictedNotice.setOnClickListener(ClickHandler(this))

        pinVm.dialogResult.observe(viewLifecycleOwner, SettingsObserver(this, 1))
        pinVm.dismissEvent.observe(viewLifecycleOwner, SettingsObserver(this, 2))

        // replace the links with spans that draw no underline
        (binding!! as SettingsBinding).supportFeedbackSubheading.apply {
            val frenchText = SpannableString(text)
            val urlSpans = frenchText.getSpans(0, frenchText.length, URLSpan::class.java)
            for (urlSpan in urlSpans) {
                val url = urlSpan.url
                // Each URL span found in the bound text gets a NoUnderlineUrlSpan with the same
                // url over the same start and end, and the text is then written back.
                frenchText.setSpan(NoUnderlineUrlSpan(url), frenchText.getSpanStart(urlSpan), frenchText.getSpanEnd(urlSpan), 0)
            }
            text = frenchText
        }

    }

    fun getPinVm(): PinVm {
        return pinVm
    }

    override fun createViewModel(): BasicSettingsVm {
        return basicSettingsVm
    }

    override fun applyPinState() {
        with(createViewModel()) {
            refreshRestriction()
            // Re-runs the selection for the current navigation value; a null value does nothing.
            when (navigation.value) {
                BasicSettingsVm.AgeGroup.KIDS -> selectKids()
                BasicSettingsVm.AgeGroup.TEEN -> selectTeen()
                BasicSettingsVm.AgeGroup.GROWN_UP -> selectGrownUp()
                null -> {}
            }
        }
    }

}
