/*
 * Gets the AllEpisodesFragment's view model and launches updateHistoryContinuation in its
 * viewModelScope, so the work runs only while that view model lives.
 */
package app.ui.episodes

import com.dalvezo.crackle.ui.shows.all_episodes.AllEpisodesFragment
import androidx.lifecycle.viewModelScope
import app.shows.details.updateHistoryContinuation
import kotlinx.coroutines.launch

internal fun setUpViewModelObserversCoroutine(fragment: AllEpisodesFragment) {
    val vm = fragment.createViewModel()
    vm.viewModelScope.launch {
        vm.updateHistoryContinuation()
    }
}
