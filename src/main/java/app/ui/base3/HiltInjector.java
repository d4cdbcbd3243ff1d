package app.ui.base3;

import com.dalvezo.crackle.ui.player.PlayerFragment;

/**
 * Injects the dependencies of a {@link PlayerFragment}.
 */
public interface HiltInjector {
    /**
     * Called from HiltFragment.inject, whose injected flag limits this to one call per fragment.
     */
    void inject(PlayerFragment playerFragment);
}
