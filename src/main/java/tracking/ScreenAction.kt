package tracking

import app.tracking.ButtonClickEvent
import app.tracking.Page
import app.tracking.PageUrl
import app.tracking.SectionName

/**
 * The code screen's opening, by the kind of code it shows: both report on Activation, Activation
 * section, default URL.
 */
sealed class ScreenAction(name: String, position: Int) :
    ButtonClickEvent(name, position, Page.ACTIVATION, SectionName.ActivationSection, PageUrl.DEFAULT) {
    object SignIn : ScreenAction("Sign In", 1)
    object Activate : ScreenAction("Activate", 1)
}
