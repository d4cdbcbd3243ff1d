package tracking

import app.tracking.ButtonClickEvent
import app.tracking.Page
import app.tracking.PageUrl
import app.tracking.SectionName

/**
 * A season picked on the all-episodes screen, by its title and place in the list: reports on All
 * Episodes, All Episodes section, default URL.
 */
class SelectionEvent(name: String, position: Int) :
    ButtonClickEvent(name, position, Page.ALL_EPISODES, SectionName.AllEpisodesSection, PageUrl.DEFAULT)
