/*
 * One observer class that serves three observed values of a SearchFragment, with kind choosing the
 * reaction. Kind 0 handles search state changes and kind 1 restores a saved grid selection once
 * results arrive. Any other kind focuses the first suggestion.
 */
package app.ui.base4;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import java.util.List;

import app.base.BaseBindingFragment;
import app.common.ViewUtils;
import app.databinding.SearchBinding;
import com.dalvezo.crackle.ui.search.SearchState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import ui.filter.MovieListAdapter;

public final class SearchObserver implements Observer {
    public final SearchFragment fragment;

    public final int kind;

    public SearchObserver(SearchFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;

    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                SearchFragment searchFragment = this.fragment;
                SearchState searchState = (SearchState) value;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                // With no results, a SearchCoroutine is launched in the fragment's lifecycle
                // scope. When the search is active, the cursor moves to the end of the query text
                // and the grid adapter is called with scrollToIndex(-1, false).
                if (searchState == SearchState.NO_RESULTS) {
                    BuildersKt.launch(ViewUtils.getLifecycleScope(searchFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchCoroutine(searchFragment));
                } else if (searchState == SearchState.ACTIVE) {
                    EditText editText = ((SearchBinding) searchFragment.getBinding()).queryView;
                    editText.setSelection(((SearchBinding) searchFragment.getBinding()).queryView.length());
                    searchFragment.getGridAdapter().scrollToIndex(-1, false);
                }
                break;
            }
            case 1: {
                SearchFragment searchFragment = this.fragment;
                List<?> list = (List<?>) value;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                // A selected index above -1 counts as saved, and it is applied only once the list
                // has items. It is then reset to -1 so later updates do not scroll again; for
                // example, index 5 with a non-empty list scrolls the grid to 5 and stores -1.
                if (searchFragment.createViewModel().getSelectedIndex() > -1 && !(list == null || list.isEmpty())) {
                    searchFragment.getGridAdapter().scrollToIndex(searchFragment.createViewModel().getSelectedIndex(), false);
                    searchFragment.createViewModel().setSelectedIndex(-1);
                }
                break;
            }
            default: {
                BaseBindingFragment fragment = this.fragment;
                List<?> list = (List<?>) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null or empty list leaves the suggestions untouched, and so does a hidden list:
                // while a new query's suggestions load, it holds the last query's item views, which
                // its next layout drops. Otherwise the first one is scrolled to, selected and focused.
                if (!(list == null || list.isEmpty()) && ((SearchBinding) fragment.getBinding()).suggestionsList.isShown()) {
                    ((SearchBinding) fragment.getBinding()).suggestionsList.scrollToPosition(0);
                    ((SearchBinding) fragment.getBinding()).suggestionsList.setSelectedPosition(0);
                    ((SearchBinding) fragment.getBinding()).suggestionsList.requestFocus();
                }
                break;
            }
        }
    }
}
