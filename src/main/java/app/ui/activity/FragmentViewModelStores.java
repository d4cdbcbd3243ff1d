/*
 * Returns the activity's view-model store for a fragment, so its view models are shared with the
 * activity. requireActivity throws when the fragment is detached, and the reason string is
 * reported if the store is null.
 */
package app.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentViewModelStores {
    public static ViewModelStore requireViewModelStore(Fragment fragment, String reason) {
        ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, reason);
        return viewModelStore;
    }
}
