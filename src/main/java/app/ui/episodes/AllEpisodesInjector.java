/*
 * Component contract that injects dependencies into an AllEpisodesFragment.
 */
package app.ui.episodes;

import com.dalvezo.crackle.ui.shows.all_episodes.AllEpisodesFragment;

public interface AllEpisodesInjector {
    void inject(AllEpisodesFragment allEpisodesFragment);
}
