/*
 * Returns the view-model factory of the fragment's activity, so view models come from the
 * activity's scope.
 */
package app.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentViewModelFactories {
    /**
     * requireActivity throws when the fragment is detached; the reason string becomes the message
     * if the factory is null.
     */
    public static ViewModelProvider.Factory requireViewModelFactory(Fragment fragment, String reason) {
        ViewModelProvider.Factory defaultViewModelProviderFactory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, reason);
        return defaultViewModelProviderFactory;
    }
}
