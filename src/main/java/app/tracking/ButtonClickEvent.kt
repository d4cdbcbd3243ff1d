package app.tracking

/**
 * A button pressed on a page; the screens' actions (HomeAction, PinFlowState) are its subclasses.
 */
open class ButtonClickEvent(
    val label: String,
    val position: Int,
    val page: Page,
    val section: SectionName,
    val pageUrl: PageUrl = PageUrl.DEFAULT
)
