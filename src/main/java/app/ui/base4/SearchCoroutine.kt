package app.ui.base4

import app.base.BaseBindingFragment
import app.databinding.SearchBinding
import kotlinx.coroutines.CoroutineScope

/**
 * What the search screen does when a search finds nothing: once the binding has hidden the results
 * and shown the error text, focus goes back to the keyboard for another query.
 */
class SearchCoroutine(private val fragment: BaseBindingFragment<SearchBinding, *>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding?.apply {
            executePendingBindings()
            keyboard.requestFocus()
        }
    }
}
