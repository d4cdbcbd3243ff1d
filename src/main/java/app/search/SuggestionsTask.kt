package app.search

import app.common.asMutable
import app.ui.base4.SelectableItem
import com.dalvezo.crackle.ui.search.SearchVm
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the suggestions for the search's current query (trimmed) and shows them, none selected;
 * a failed request leaves no list.
 */
class SuggestionsTask(private val vm: SearchVm) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val query = vm.queryLiveData.value?.trim() ?: ""
        vm.suggestionsLiveData.asMutable().value = vm.suggestionsUseCase.getSuggestions(query)
            .getOrNull()?.filterNotNull()?.map { SelectableItem(it.item, false) }
    }
}
