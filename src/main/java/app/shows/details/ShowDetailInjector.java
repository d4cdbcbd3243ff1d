/*
 * Single entry point that BindingHiltFragment.injectOnce calls to inject a ShowDetailFragment.
 */
package app.shows.details;

import com.dalvezo.crackle.ui.shows.details.ShowDetailFragment;

public interface ShowDetailInjector {
    void inject(ShowDetailFragment showDetailFragment);
}
