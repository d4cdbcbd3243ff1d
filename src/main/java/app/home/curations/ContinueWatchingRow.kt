package app.home.curations

import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.ContentListHistory

/** The continue-watching row (its id, title and style by default) holding these entries. */
fun continueWatchingRow(items: List<ContentItemHistory>) = ContentListHistory(items = items)
